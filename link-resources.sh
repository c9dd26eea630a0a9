#!/usr/bin/env bash
# Does for the AARs what Android's build does: their classes go into the output folder, which is on
# the compile and test class paths, and aapt2 links their resources with the app's. It writes R for
# the app and for each library package, and the resource APK that Robolectric loads, named in
# com/android/tools/test_config.properties. Run by Maven: link-resources.sh AAR_DIR OUT_DIR CLASSES
set -euo pipefail
aars=$1 out=$2 classes=$3
rm -rf "$out" && mkdir -p "$out/flat" "$out/r" "$out/config/com/android/tools" "$classes"
overlays=() packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    mkdir "$out/$name" && (cd "$out/$name" && jar xf "$aar")
    [ -f "$out/$name/classes.jar" ] && (cd "$classes" && jar xf "$out/$name/classes.jar")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/$name/AndroidManifest.xml")")
    if [ -d "$out/$name/res" ]; then
        aapt2 compile --dir "$out/$name/res" -o "$out/flat/$name.zip"
        overlays+=(-R "$out/flat/$name.zip")
    fi
done
aapt2 compile --dir src/main/res -o "$out/flat/app.zip"
aapt2 link -o "$out/resources.apk" -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --auto-add-overlay "${overlays[@]}" -R "$out/flat/app.zip" \
    --java "$out/r" --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$out/config/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.apk
PROPERTIES
