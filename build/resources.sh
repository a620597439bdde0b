#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars (classes into target/classes,
# resources for aapt), then has Debian's aapt build R and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
GEN=$T/generated-sources/r
rm -rf $T/aar $GEN && mkdir -p $T/aar $T/classes $GEN $T/apk
res=() packages=()
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d $T/classes
  done
  rm -rf $T/classes/META-INF
  [ -d "$d/res" ] || continue
  # aapt 1 knows API 29: drop folders for newer APIs and rewrite what it cannot read
  find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\)' -exec rm -rf {} +
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e '/<attr name="android:lStar"\s*\/>/d' {} +
  res+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
  -J $GEN -F $T/apk/resources.apk
app=$GEN/com/heylong/ezboarding/R.java
# Library code reads its own R classes: each one extends the app's, so the fields resolve there
sed -i 's/public static final class/public static class/' $app
# core's ColorStateListItem lost android:lStar above; its code still reads that index
sed -i 's/^\(\s*\)public static int ColorStateListItem_lStar = \(.*\);/&\n\1public static int ColorStateListItem_android_lStar = \2;/' $app
nested=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' $app)
for p in $(printf '%s\n' "${packages[@]}" | sort -u); do
  [ "$p" = com.heylong.ezboarding ] && continue
  mkdir -p $GEN/${p//.//}
  { echo "package $p;"; echo "public final class R {"
    for n in $nested; do echo "  public static class $n extends com.heylong.ezboarding.R.$n {}"; done
    echo "}"; } > $GEN/${p//.//}/R.java
done
