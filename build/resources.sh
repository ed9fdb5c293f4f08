#!/bin/bash
# Unpacks the AAR dependencies (classes onto the class path, res for aapt) and builds R and the
# resource package with Debian's aapt, as the Android build would.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aars/x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

unpack() { # aar, class output dir
    local dir=$T/aars/x/$(basename "$1" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -q -o "$jar" -d "$2" -x 'META-INF/*' > /dev/null 2>&1 || true; }
    done
    return 0
}

RES=()
PKGS=io.vellenor.common
for aar in $T/aars/main/*.aar; do
    unpack "$aar" $T/classes
    dir=$T/aars/x/$(basename "$aar" .aar)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES+=(-S "$dir/res")
    fi
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
for aar in $T/aars/test/*.aar; do
    [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    -S src/main/res "${RES[@]}" -A src/main/assets --extra-packages "$PKGS" \
    -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=io.vellenor.chidaotv
PROPS
