# Unzips each AAR, then one aapt run: the app's res first, each AAR's res as overlay,
# R for the app, its two extra modules and every library package.
set -e
for f in $(ls $AAR_DIR/main/*.aar $AAR_DIR/test/*.aar 2>/dev/null); do
  d=$(dirname "$f")/$(basename "$f" .aar)
  rm -rf "$d"; mkdir -p "$d"
  if command -v unzip >/dev/null; then unzip -q -o "$f" -d "$d"; else (cd "$d" && "$JAR" xf "$f"); fi
done
S="-S src/main/res"
P="com.valbelor.bibi.dialogui:com.valbelor.dayornight"
for d in $(ls -d $AAR_DIR/main/*/ | sed 's:/$::' | sort); do
  if [ -d "$d/res" ]; then S="$S -S $d/res"; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then P="$P:$p"; fi
done
P=$(echo "$P" | tr : "\n" | sed "/^$/d" | sort -u | paste -sd: -)
A=""
if [ -d src/main/assets ]; then A="-A src/main/assets"; fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" $S $A \
  --extra-packages "$P" -J "$GEN_DIR" -F "$APK"
