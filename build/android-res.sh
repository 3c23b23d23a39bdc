#!/usr/bin/env bash
# The project's resource step, run by Maven before compiling (adapted from shared/android-build).
# Usage: android-res.sh <basedir> <targetdir>   (fails when the code uses a resource the package lacks)
# Unpacks target/aar-files/*.aar (copied by maven-dependency-plugin) into target/aars/<name>/ and their
# classes.jar (+ libs/*.jar) into target/classes, so they are on the compile and test class path.
# Packages app res + all unpacked AAR res (target/aars/*/res) with Debian's aapt (aapt1),
# generates the library R classes, checks the committed app R ids, writes Robolectric's test_config.properties.
set -euo pipefail
export LC_ALL=C
BASE=$1; TARGET=$2
APP_PKG=info.lormedex.mobile.android
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
GEN=$TARGET/generated-sources/aapt
RAW=$TARGET/aapt-r            # everything aapt generates (incl. app R) before filtering
rm -rf "$GEN" "$RAW" "$TARGET/aars"; mkdir -p "$GEN" "$RAW" "$TARGET/classes"

for aar in "$TARGET"/aar-files/*.aar; do
  d=$TARGET/aars/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'assets/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -q -o "$j" -x 'META-INF/*' -d "$TARGET/classes" >/dev/null 2>&1 || [ $? -eq 11 ]; }
  done
done

# aapt1 only knows API 29 (framework-res of Android 10): drop library folders for API 30+ (values-v31 ...)
find "$TARGET"/aars/*/res -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +

# aapt1 fix-ups of the (aapt2-era) library values: <id name=x/> -> <item type="id" name=x/>;
# drop repeated <attr> inside one <declare-styleable> (aapt2 allows them, aapt1 does not)
for f in "$TARGET"/aars/*/res/values*/*.xml; do
  [ -f "$f" ] || continue
  sed -i -E -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' "$f"
  awk '
    /<declare-styleable/ { inblk=1; delete seen }
    /<\/declare-styleable>/ { inblk=0 }
    inblk && skip { if ($0 ~ /<\/attr>/) skip=0; next }
    inblk && match($0, /<attr name="[^"]+"/) {
      n=substr($0, RSTART, RLENGTH)
      if (n in seen) { if ($0 !~ /\/>/ && $0 !~ /<\/attr>/) skip=1; next }
      seen[n]=1
    }
    { print }' "$f" > "$f.tmp" && mv "$f.tmp" "$f"
done
# aapt1 needs an id created (@+id) before it is referenced (@id): make every library reference a creation
find "$TARGET"/aars/*/res -path '*/values*' -prune -o -name '*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'

res_args=(-S "$BASE/src/main/res")
pkgs=()
for d in "$TARGET"/aars/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
# the app's assets and the libraries' (e.g. icon fonts) in one folder, the app's first
rm -rf "$TARGET/assets"; mkdir -p "$TARGET/assets"
for a in "$TARGET"/aars/*/assets "$BASE/src/main/assets"; do [ -d "$a" ] && cp -r "$a"/. "$TARGET/assets"/; done
assets=(); [ -n "$(ls -A "$TARGET/assets")" ] && assets=(-A "$TARGET/assets")

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$FW" -J "$RAW" -F "$TARGET/resources.ap_" \
  ${extra:+--extra-packages "$extra"}

# keep library R classes, drop the app's own R (the committed src/main/java/.../R.java is used)
cp -r "$RAW"/. "$GEN"/
rm -f "$GEN/${APP_PKG//.//}/R.java"

# every id in the committed R.java must equal aapt's
committed=$BASE/src/main/java/${APP_PKG//.//}/R.java
r_ids() { # prints "type.name 0x7f......" for each int constant of an R.java
  tr '{};' '\n\n\n' < "$1" | awk '
    / class [A-Za-z_]+/ { for (i=1;i<=NF;i++) if ($i=="class") c=$(i+1) }
    / int [A-Za-z0-9_]+ *= *0x/ { sub(/.* int /,""); gsub(/[= ]+/," "); print c"."$1, tolower($2) }' | sort
}
r_ids "$committed" > "$TARGET/r-committed.txt"
r_ids "$RAW/${APP_PKG//.//}/R.java" > "$TARGET/r-aapt.txt"
# a name that aapt makes must have the committed id
wrong=$(join "$TARGET/r-committed.txt" "$TARGET/r-aapt.txt" | awk '$2 != $3')
if [ -n "$wrong" ]; then echo "R id mismatch (name committed aapt):"; echo "$wrong"; exit 1; fi
# resources the code uses (R.<type>.<name>) that the package lacks
grep -rhoE '(^|[^.A-Za-z0-9_])R\.[a-z]+\.[A-Za-z0-9_]+' "$BASE/src/main/java" | sed -E 's/^.?R\.//' | sort -u > "$TARGET/r-used.txt"
cut -d' ' -f1 "$TARGET/r-aapt.txt" | sort -u > "$TARGET/r-made.txt"
lacking=$(comm -23 "$TARGET/r-used.txt" "$TARGET/r-made.txt")
echo "aapt: $(join "$TARGET/r-committed.txt" "$TARGET/r-aapt.txt" | wc -l) committed R ids match; extra packages: ${#pkgs[@]}"
if [ -n "$lacking" ]; then
  echo "resources the code uses that the package lacks ($(echo "$lacking" | wc -l)):"; echo "$lacking" | paste -sd' ' -
  exit 1
fi

# Robolectric: where to find the app's resources (binary resources mode)
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PKG
PROPS
