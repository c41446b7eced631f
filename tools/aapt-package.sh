#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources.
#   aapt-package.sh BASEDIR BUILD_DIR AAR_FILES APP_EXTRA_PACKAGES [AAPT] [FRAMEWORK_RES_APK]
# AAR_FILES: ':'-separated .aar paths in Maven dependency order (dependency:build-classpath).
# Does, for every aar: unzip into BUILD_DIR/aar/<name>/, extract classes.jar (+ libs/*.jar)
# into BUILD_DIR/classes (so javac and surefire see them), and collect res/ + package name.
# Then one aapt run generates R.java for the manifest package, every aar package with
# resources and APP_EXTRA_PACKAGES into BUILD_DIR/generated-sources/r, and the binary
# resource apk BUILD_DIR/resources.ap_ that Robolectric loads.
set -euo pipefail

basedir=$1 build=$2 aars=$3 app_pkgs=$4
aapt=${5:-aapt}
fwres=${6:-/usr/share/android-framework-res/framework-res.apk}

aardir=$build/aar
classes=$build/classes
gen=$build/generated-sources/r
rm -rf "$aardir" "$gen"
mkdir -p "$aardir" "$classes" "$gen"

extract() {  # extract ZIP DEST   (unzip if installed, else the JDK's jar tool)
  if command -v unzip >/dev/null; then
    unzip -qo "$1" -d "$2"
  else
    (cd "$2" && jar xf "$1")
  fi
}

res_args=(-S "$basedir/src/main/res")
pkgs=()
IFS=: read -ra aar_list <<< "$aars"
for aar in "${aar_list[@]}"; do
  [ -n "$aar" ] || continue
  dir=$aardir/$(basename "$aar" .aar)
  mkdir -p "$dir"
  extract "$aar" "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && extract "$jar" "$classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')")
  fi
done

rm -f "$classes/META-INF/MANIFEST.MF"

extra=$(IFS=:; echo "${pkgs[*]}")
[ -n "$app_pkgs" ] && extra="$extra:$app_pkgs"
assets=()
[ -d "$basedir/src/main/assets" ] && assets=(-A "$basedir/src/main/assets")

"$aapt" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$basedir/src/main/AndroidManifest.xml" \
  -I "$fwres" \
  "${res_args[@]}" ${assets[@]+"${assets[@]}"} \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$build/resources.ap_"
