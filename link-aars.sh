#!/bin/sh
# Joins the AARs that Maven copied into target/aar: their classes go into target/classes, and
# aapt2 links their resources with the app's into target/resources.ap_ and the R classes.
set -e
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-x $t/flat
mkdir -p $t/aar-x $t/flat $t/classes $t/generated-sources/r
libs= pkgs=
for a in $t/aar/*.aar; do
    n=$(basename "$a" .aar)
    d=$t/aar-x/$n
    unzip -qo "$a" -d $d
    [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $t/classes
    if [ -n "$(ls $d/res 2>/dev/null)" ]; then
        aapt2 compile --dir $d/res -o $t/flat/$n.zip
        libs="$libs -R $t/flat/$n.zip"
    fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n 1)
    [ -z "$p" ] || pkgs="$pkgs:$p"
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
aapt2 link -o $t/resources.ap_ --manifest src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
    $libs -R $t/flat/app.zip --java $t/generated-sources/r --extra-packages "${pkgs#:}"
