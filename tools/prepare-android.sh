#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the AARs copied into TARGET/aar, puts
# their classes into TARGET/classes, compiles the app's res and manifest with every library's res
# through Debian's aapt into TARGET/resources.ap_, writes R for the app and each library package into
# TARGET/generated-sources/r, and tells Robolectric where these are (test_config.properties).
# Usage: bash tools/prepare-android.sh TARGET
set -euo pipefail
T=$(cd "$1" && pwd)
ROOT=$(pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip perl; do
  command -v $tool >/dev/null || { echo "missing $tool: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install android-framework-res" >&2; exit 1; }

UNPACKED="$T/aar-unpacked"
mkdir -p "$UNPACKED" "$T/classes" "$T/generated-sources/r"
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$UNPACKED/$name"
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -d "$dir/res" ]; then
    # aapt 1 reads resources up to API 29: the -v31/-v34 folders name system colours and attrs it
    # doesn't know (@android:color/system_*, android:lStar); no R field library code reads goes away.
    rm -rf "$dir"/res/*-v31 "$dir"/res/*-v34
    # aapt 1 doesn't know <macro> (material): inline each @macro/x and drop the macros.
    # <id name=> isn't known to aapt 1 ("Found tag id"): write it as <item type="id">.
    # Fraction dimens ("30%") aren't allowed in <dimen>: write them as <item type="dimen">.
    # core's <attr name="android:lStar"/> is unknown before API 31: a local attr keeps the R field
    # (ColorStateListItem_android_lStar) that core reads at run time.
    # format on <attr name="android:x"> redefines a framework attr ("already been defined").
    find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
      s/<id name="/<item type="id" name="/g;
      s/<dimen name="([^"]+)">(-?[\d.]+%)<\/dimen>/<item name="$1" type="dimen">$2<\/item>/g;
      s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
      s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g;
      s/<attr name="(android:[^"]+)" format="[^"]*"/<attr name="$1"/g;'
    perl -MFile::Find -e '
      my (%m, %text);
      find(sub { $text{$File::Find::name} = 1 if /\.xml$/ }, $ARGV[0]);
      for my $f (keys %text) { local $/; open my $h, "<", $f or die; $text{$f} = <$h>;
        while ($text{$f} =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g) { $m{$1} = $2 } }
      exit 0 unless %m;
      for my $f (keys %text) { my $t = $text{$f};
        $t =~ s/\s*<macro name="[^"]+">[^<]*<\/macro>//g;
        $t =~ s/\@macro\/([\w.]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge;
        next if $t eq $text{$f}; open my $h, ">", $f or die; print $h $t; }' "$dir/res"
    # Layouts that name an id before declaring it (material's time picker): @id/ becomes @+id/.
    find "$dir/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
  fi
  touch "$dir/.done"
done

# Library classes on the compile and the test class path.
for dir in "$UNPACKED"/*/; do
  stamp="$dir/.classes"
  [ -f "$stamp" ] && [ -f "$T/classes/.aar-classes" ] && continue
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -x 'META-INF/*' -d "$T/classes" 2>/dev/null || [ $? -eq 11 ]  # 11: no META-INF
  done
  touch "$stamp"
done
touch "$T/classes/.aar-classes"

# One aapt call: the app's res first (it wins), then the libraries' res, sorted for repeatable builds.
args=(-S "$ROOT/src/main/res")
pkgs=()
for dir in $(ls -d "$UNPACKED"/*/ | sort); do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  p=$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
if ! out=$(aapt package -f -m --auto-add-overlay -I "$FRAMEWORK" -M "$ROOT/src/main/AndroidManifest.xml" \
      "${args[@]}" --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_" 2>&1); then
  echo "$out" >&2; exit 1
fi

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.telbera.mapus_puasa
EOF
