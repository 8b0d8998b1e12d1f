#!/usr/bin/env bash
# 1. unpack the AAR files copied by maven-dependency-plugin (AAR_ROOT/{main,test}-files/*.aar -> AAR_ROOT/{main,test}/<name>/)
# 2. compile Android resources with Debian's aapt (v1):
#    - R.java for the app package and for every AAR that has resources (--extra-packages)
#    - a resources apk (resources.arsc + binary XML + the app's assets) that Robolectric loads in binary resources mode.
#    - R.java for the stand-ins in stubs/ whose R the app uses (their resources: STUB_RES_DIR)
# usage: aapt.sh MANIFEST APP_RES_DIR STUB_RES_DIR AAR_ROOT GEN_DIR APK_OUT [FRAMEWORK_APK]
set -euo pipefail
MANIFEST=$1; APPRES=$2; STUBRES=$3; AARROOT=$4; GEN=$5; APK=$6
FW=${7:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

for kind in main test; do
  rm -rf "${AARROOT:?}/$kind"; mkdir -p "$AARROOT/$kind"   # never keep AARs unpacked by an earlier build
  [ -d "$AARROOT/$kind-files" ] || continue
  for f in "$AARROOT/$kind-files"/*.aar; do
    [ -e "$f" ] || continue
    d="$AARROOT/$kind/$(basename "$f" .aar)"; mkdir -p "$d"
    if command -v unzip >/dev/null; then unzip -q -o "$f" -d "$d"; else (cd "$d" && jar xf "$f"); fi
  done
done

args=(-S "$APPRES")      # first -S wins: app resources override library resources
pkgs=(cn.bertsir.zbar com.just.agentweb)
[ -n "$(ls -A "$STUBRES" 2>/dev/null)" ] && args+=(-S "$STUBRES")
for d in "$AARROOT"/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=$(dirname "$MANIFEST")/assets   # into the apk, where Robolectric's AssetManager reads them
[ -d "$assets" ] && args+=(-A "$assets")
mkdir -p "$GEN" "$(dirname "$APK")"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${args[@]}" \
  -I "$FW" \
  --extra-packages "$extra" \
  -J "$GEN" -F "$APK"
