#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each AAR's classes on the class path, makes R and the
# resource table with aapt and compiles R, writes the file Robolectric reads to find them, and builds the native stand-ins.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
target=$root/target
mkdir -p "$target/classes" "$target/aar-classes" "$target/generated-sources/aapt" "$target/test-classes/com/android/tools" "$target/native"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$target/aar-unpacked/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] || continue
      unzip -q -o "$jar" -x 'META-INF/*' -d "$target/aar-classes" || [ $? -eq 11 ]  # 11: no META-INF to leave out
    done
    touch "$dir"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

cp -r "$target/aar-classes/." "$target/classes/"

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -J "$target/generated-sources/aapt" \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" \
  ${extra:+--extra-packages "$extra"} \
  -F "$target/resources.ap_"

# R classes straight onto the class path: the first commit's own com/selraro/merchant/R.java is left out of the
# compile by path, and a path left out would leave out aapt's R too
find "$target/generated-sources/aapt" -name R.java > "$target/r-sources.txt"
javac -nowarn -source 8 -target 8 -Xlint:-options -encoding UTF-8 -d "$target/classes" @"$target/r-sources.txt"
# javac inlines the ids into the classes that use them: new ids make the next compile a whole one
app_r=$target/generated-sources/aapt/com/selraro/merchant/R.java
if ! cmp -s "$app_r" "$target/R.java.compiled"; then
  rm -rf "$target/maven-status/maven-compiler-plugin"
  cp "$app_r" "$target/R.java.compiled"
fi

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.selraro.merchant
PROPS

# native stand-ins: stubs/native/<lib>.c becomes lib<lib>.so for this machine
if compgen -G "$root/stubs/native/*.c" > /dev/null; then
  jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  for src in "$root"/stubs/native/*.c; do
    lib=$target/native/lib$(basename "$src" .c).so
    [ "$lib" -nt "$src" ] || gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$lib" "$src"
  done
fi
