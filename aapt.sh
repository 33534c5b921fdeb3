#!/usr/bin/env bash
# Unpacks the copied AARs, puts their classes beside the app's and lets Debian's aapt write R.java
# for the app and each library, and the resource apk that Robolectric loads. Run from target/.
set -e
base=$1
rm -rf aar generated-sources/r && mkdir -p aar generated-sources/r classes test-classes/com/android/tools
res=""; packages=""
for file in aars/*.aar; do
    name=$(basename "$file" .aar)
    unzip -qo "$file" -d "aar/$name"
    dest=classes
    case $name in androidx.*) dest=test-classes;; esac
    if [ -f "aar/$name/classes.jar" ]; then unzip -qo "aar/$name/classes.jar" -d $dest -x 'META-INF/*'; fi
    if [ $dest = classes ] && [ -d "aar/$name/res" ]; then
        res="$res -S aar/$name/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar/$name/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
    --extra-packages "${packages#:}" -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=brarinex.voicecalldialer
END
