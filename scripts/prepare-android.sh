#!/usr/bin/env bash
# Unpacks the support-library AARs onto the class paths and makes the R classes with Debian's aapt.
# Run by maven-antrun-plugin in generate-sources; the argument is the project's base directory.
set -euo pipefail
base=$1
t=$base/target
x=$t/aar-unpacked
rm -rf "$x" && mkdir -p "$x" "$t/classes" "$t/test-classes" "$t/generated-sources/aapt"

# unpack AAR $1 into $x and put its classes into folder $2
unpack() {
    local name dir
    name=$(basename "$1" .aar)
    dir=$x/$name
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$1")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$j" ] && (cd "$2" && jar xf "$j")
    done
    rm -rf "$2/META-INF"
}

res=() packages=()
own=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
for aar in "$t"/aar/*.aar; do
    unpack "$aar" "$t/classes"
    dir=$x/$(basename "$aar" .aar)
    [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ "$p" != "$own" ] && packages+=("$p")
    fi
done
# AARs that only the tests bring (androidx.test) go onto the test class path
for aar in "$t"/aar-test/*.aar; do
    [ -f "$t/aar/$(basename "$aar")" ] || unpack "$aar" "$t/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/aapt" \
    -F "$t/resources.ap_" --extra-packages "$extra"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
PROPS
