#!/usr/bin/env bash
# Run by the build (pom.xml, generate-sources) after the AARs are copied to target/aar/{main,test}:
# unpacks each AAR in its folder, puts its classes on the class path (main AARs in target/classes,
# test AARs in target/test-classes), then has Debian's aapt make R for the app and every library
# and the resources apk that Robolectric loads (target/resources.ap_).
# Argument: the framework-res.apk to link against.
set -euo pipefail
framework_res=$1
target=$PWD/target

unpack() { # unpack AAR_FOLDER CLASSES_FOLDER
    local aar_dir=$1 classes=$2
    (cd "$aar_dir" && jar xf ./*.aar)
    mkdir -p "$classes"
    for jar in "$aar_dir"/classes.jar "$aar_dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            (cd "$classes" && jar xf "$jar")
        fi
    done
    rm -rf "$classes/META-INF"
}

res_args=()
packages=()
for aar_dir in "$target"/aar/main/*/; do
    unpack "$aar_dir" "$target/classes"
    if [ -d "$aar_dir/res" ]; then
        res_args+=(-S "$aar_dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar_dir/AndroidManifest.xml" | head -n 1)")
done
for aar_dir in "$target"/aar/test/*/; do
    if [ -d "$aar_dir" ]; then
        unpack "$aar_dir" "$target/test-classes"
    fi
done

mkdir -p "$target/generated-sources/r"
extra_packages=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$framework_res" \
    -S src/main/res "${res_args[@]}" \
    --extra-packages "$extra_packages" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
