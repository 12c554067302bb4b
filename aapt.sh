#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that it copied under target/, puts their
# classes on the class paths, then has Debian's aapt make R (the app's and each library's) and
# the resources APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
res=() packages=()
for aar in $(find target/aar target/test-aar -name '*.aar'); do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    case $aar in target/test-aar/*) classes=target/test-classes ;; *) classes=target/classes ;; esac
    mkdir -p "$classes"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes"; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J target/generated-sources/r -F target/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
