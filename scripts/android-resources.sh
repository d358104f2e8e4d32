#!/bin/bash
# Prepares the Android pieces that Gradle would normally do, for a plain Maven build.
# Called by maven-antrun-plugin in generate-sources:  android-resources.sh <basedir> <build dir>
#  1. unpacks every AAR that maven-dependency-plugin copied to <build>/aar-files/{main,test}
#  2. puts their classes.jar (+ libs/*.jar) into <build>/classes (main) or <build>/aar-test-classes (test;
#     not test-classes, where surefire would scan them for tests)
#     (androidx.lifecycle / androidx.arch.core are skipped: the pom relocates them with jarjar)
#  3. runs aapt on src/main/res + every AAR's res -> <build>/resources.ap_ and R.java for the
#     app package and for every library package that has resources (<build>/generated-sources/r)
#  4. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
B=$(cd "${1:-.}" && pwd)
T=$(mkdir -p "${2:-$B/target}" && cd "${2:-$B/target}" && pwd)
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)

if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "aapt or $FW missing: apt-get install -y aapt android-framework-res" >&2; exit 1
fi

unpack() {  # unpack <zip> <dir> : unzip if present, else the JDK's jar tool
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

rm -rf "$T/aar" "$T/aar-test-classes" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
RES=(); PKGS=()
for scope in main test; do
  out=$T/classes; [ "$scope" = test ] && out=$T/aar-test-classes
  for f in "$T/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d=$T/aar/$(basename "$f" .aar)
    unpack "$f" "$d"
    case $(basename "$d") in androidx.lifecycle.*|androidx.arch.core.*) continue ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unpack "$j" "$out"; done
    [ "$scope" = main ] || continue
    [ -d "$d/res" ] && RES+=(-S "$d/res")
    if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done

# ids that library layouts use before they declare them (Gradle's merger declares them all from R.txt)
mkdir -p "$T/aar-ids/values"
{ echo '<resources>'; cat "$T"/aar/*/R.txt 2>/dev/null | awk '$2 == "id" { print "<item type=\"id\" name=\"" $3 "\"/>" }' | sort -u; echo '</resources>'; } > "$T/aar-ids/values/ids.xml"
RES+=(-S "$T/aar-ids")

EXTRA=$(printf '%s\n' "${PKGS[@]}" | { grep -vx "$APP_PACKAGE" || true; } | sort -u | paste -sd: -)
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$EXTRA"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
PROPS
