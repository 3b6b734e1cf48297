#!/usr/bin/env bash
# Puts the classes of the AARs that Maven copied into <target>/aars on the class path (target/classes),
# links the app's resources with theirs through Debian's aapt into R.java files and a resources apk,
# and writes the config that tells Robolectric where the manifest and that apk are.
# Usage: resources.sh <target dir> <aapt> <framework-res.apk>
set -euo pipefail
target=$1 aapt=$2 framework=$3
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aar-unpacked
gen=$target/generated-sources/r
mkdir -p "$work" "$gen" "$target/classes/com/android/tools"

res_args=() packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # this aapt takes <item type="id"> only, not the <id> tags of newer AARs
    [ -d "$dir/res/values" ] && sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$dir"/res/values/*.xml
    touch "$dir/.done"
  fi
  # androidx.test's classes serve the tests alone
  classes=$target/classes
  case $name in monitor-*) classes=$target/test-classes; mkdir -p "$classes";; esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # these two packages' R classes stand in the first commit's sources
    case $pkg in androidx.lifecycle.runtime|androidx.recyclerview) ;; *) packages+=("$pkg");; esac
  fi
done
packages+=(com.weldabex.cloudcheck.cloudcheckmobileuisdk)

"$aapt" package -f -m --auto-add-overlay --no-version-vectors -J "$gen" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.weldabex.cloudcheck
PROPS
