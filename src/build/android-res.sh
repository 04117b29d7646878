#!/bin/bash
# Run by exec-maven-plugin in generate-sources, from the project directory: android-res.sh <build dir>
# Input: the AARs that maven-dependency-plugin copied to <build>/aar (compile scope) and
# <build>/aar-test (test scope only), named groupId.artifactId.aar.
#  1. unzips each AAR to <build>/aar/<groupId.artifactId>/ (again only if its content changed)
#  2. unzips its classes.jar and libs/*.jar into <build>/classes (test AARs: <build>/test-classes),
#     which is on both javac's and surefire's class path (classes of a removed AAR stay there
#     until 'mvn clean')
#  3. runs aapt (again only if an input changed): R.java for the app package and for every
#     library package -> <build>/generated-sources/r, compiled resources -> <build>/resources.ap_
#     (Robolectric loads it, see src/test/resources/com/android/tools/test_config.properties)
set -euo pipefail
T=${1:?usage: android-res.sh <build dir>}
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f $FW ] ||
  { echo "android-res.sh needs: apt-get install aapt android-framework-res unzip" >&2; exit 1; }

explode() { # <dir with *.aar> <classes dir>
  mkdir -p "$1" "$2"
  for d in "$1"/*/; do [ -e "${d%/}.aar" ] || rm -rf "$d"; done   # dependency gone
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d=${a%.aar}; sig=$(md5sum < "$a")
    if [ "$(cat "$d/.sig" 2>/dev/null)" != "$sig" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"; echo "$sig" > "$d/.sig"
    fi
    # every time (0.3 s; unzip keeps the entries' old mtimes, so javac sees no change)
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then
        # exit 11: nothing left after -x (support-v4's classes.jar holds only META-INF)
        unzip -qqo "$j" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? = 11 ]
      fi
    done
  done
  # copy-dependencies copies afresh next time, so a changed version or a removed AAR can't go stale
  rm -f "$1"/*.aar
}
explode "$T/aar" "$T/classes"
explode "$T/aar-test" "$T/test-classes"

res=(); pkgs=()
for d in "$T"/aar/*/; do
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
  # a library needs an R class if its R.txt is non-empty (it may only use its deps' resources)
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

# aapt only when an input changed, so R.java (and with it incremental javac) stays put
R=$T/generated-sources/r
srcs=(src/main/AndroidManifest.xml src/main/res); if [ -d src/main/assets ]; then srcs+=(src/main/assets); fi
sig=$( { cat "$0" "$T"/aar/*/.sig; find "${srcs[@]}" -type f -print0 | sort -z | xargs -0 md5sum; } | md5sum)
if [ -f "$T/resources.ap_" ] && [ -d "$R" ] && [ "$(cat "$T/resources.sig" 2>/dev/null)" = "$sig" ]; then
  exit 0
fi
rm -rf "$R"; mkdir -p "$R"
app=(-S src/main/res); if [ -d src/main/assets ]; then app+=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${app[@]}" "${res[@]}" \
  -I "$FW" --extra-packages "$extra" \
  -J "$R" -F "$T/resources.ap_" --output-text-symbols "$T"
echo "$sig" > "$T/resources.sig"
