#!/usr/bin/env bash
# Android resources for a Maven build (run by exec-maven-plugin at generate-sources).
# Input: target/aars/{main,test}.txt, the AAR files that dependency:build-classpath listed.
# Does:  1. unpacks each AAR to target/aars/<kind>/<name>/ and its classes.jar (+ libs/*.jar) into
#           target/classes (main) or target/test-classes (test), which are on Maven's class paths;
#        2. patches the AARs' res/ where aapt v1 (Android 10) can't read AAPT2-era XML;
#        3. runs aapt once: R.java for the app package, the extra packages and every AAR package
#           (-J target/generated-sources/r) and the resource APK for Robolectric (-F target/resources.ap_).
#        0. copies src/main/java to target/filtered-sources, less the files named in the exclude list
#           (the one list of files that do not compile yet; both javac and kotlinc read only the copy)
# Args:  basedir  target-dir  app-package  extra-packages(a.b:c.d, may be empty)  framework-res.apk  exclude-list
# Needs: bash, unzip, perl, aapt (Debian packages aapt + android-framework-res).
set -euo pipefail
base=$1 target=$2 app_pkg=$3 extra_pkgs=$4 framework=$5 excluded=$6
cd "$base"

# 0. the sources that compile: src/main/java less the exclude list (paths from the project root, # comments)
rm -rf "$target/filtered-sources"; mkdir -p "$target/filtered-sources"
find src/main/java -type f \( -name '*.java' -o -name '*.kt' \) | sort |
  { grep -vxFf <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$excluded" | grep .) || true; } | sed 's|^src/main/java/||' |
  tar -C src/main/java -cf - -T - | tar -C "$target/filtered-sources" -xf -
echo "sources: $(find "$target/filtered-sources" -type f | wc -l) files in the build"
aars=$target/aars
command -v aapt >/dev/null && [ -f "$framework" ] ||
  { echo "android-resources.sh: needs aapt and $framework: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# 1. AAR classes onto the class paths
unpack() { # kind classes-dir (skipped while the AAR list is the one unpacked last time)
  if [ -f "$aars/$1.done" ] && [ -f "$aars/$1.files" ] && cmp -s "$aars/$1.txt" "$aars/$1.done"; then return; fi
  rm -rf "${aars:?}/$1" "$aars/$1.dirs" "$aars/$1.files"; mkdir -p "$aars/$1" "$2"; touch "$aars/$1.dirs" "$aars/$1.files"
  { tr ':' '\n' < "$aars/$1.txt"; echo; } | while read -r aar; do   # (the file ends without a newline)
    [ -n "$aar" ] || continue
    dir=$aars/$1/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; unzip -Z1 "$jar" | sed "s|^|$2/|" >> "$aars/$1.files"; fi
    done
    echo "$dir" >> "$aars/$1.dirs"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
  cp "$aars/$1.txt" "$aars/$1.done"
}
unpack main "$target/classes"
unpack test "$target/test-classes"
# classes compiled by an earlier build go: a file taken off the build must not stay visible through a stale .class
find "$target/classes" -name '*.class' | sort > "$aars/main.present"
sort -u "$aars/main.files" | comm -23 "$aars/main.present" - | xargs -r rm -f

# 2. what aapt v1 rejects in AARs built by AAPT2, and the patch:
#    res/*-v30 and newer     -> removed (they use API 30+ attrs and colors: android:lStar, @android:color/system_*)
#    <id name="x"/>          -> <item type="id" name="x"/>
#    <attr name="android:x" format=".."/> in a styleable -> format dropped ("already defined")
#    <dimen>30%</dimen>      -> <item type="dimen">30%</item> ("Fraction types not allowed")
#    <attr name="android:lStar"/> (API 31, unknown to framework-res 29) -> local attr "android_lStar",
#                               so R.styleable.ColorStateListItem_android_lStar still exists
#    <macro> (material 1.5+) -> inlined where @macro/name is used
#    "@id/x" (forward reference, AAPT2 allows) -> "@+id/x"
res_args=()
pkgs=$extra_pkgs
while read -r dir; do
  # the support library's resources are androidx core's under the same names (an Android build jetifies it away):
  # only its classes are used (arouter-api starts activities through its ActivityCompat)
  case $dir in */support-compat-*) continue ;; esac
  if [ -s "$dir/R.txt" ]; then   # the AAR has or uses resources, so its code reads <its package>.R
    pkgs=${pkgs:+$pkgs:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
  [ -d "$dir/res" ] || continue
  find "$dir/res" -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  find "$dir/res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<attr format="[^"]*" name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
    s{<attr name="(android:[^"]+)" format="[^"]*"\s*/>}{<attr name="$1"/>}g;
    s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item name="$1" type="dimen">$2</item>}g;
    s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
    s{"\@id/}{"\@+id/}g;
    s{>\@id/}{>\@+id/}g;'
  if grep -rlq '<macro ' "$dir/res"; then
    find "$dir/res" -name '*.xml' -print0 | xargs -0 perl -e '
      my (%m, %t); local $/;
      for my $f (@ARGV) { open my $h, "<", $f or die; $t{$f} = <$h>;
        $m{$1} = $2 while $t{$f} =~ /<macro name="([^"]+)">(.*?)<\/macro>/gs }
      for my $f (@ARGV) { my $s = $t{$f};
        $s =~ s/\s*<macro name="[^"]+">.*?<\/macro>//gs;
        for (1..5) { $s =~ s/\@macro\/([\w.]+)/exists $m{$1} ? $m{$1} : die "no macro $1"/ge }
        if ($s ne $t{$f}) { open my $w, ">", $f or die; print $w $s } }'
  fi
  res_args+=(-S "$dir/res")
done < "$aars/main.dirs"

# 3. compile: app res first (it wins), then the AARs' res as overlays
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" "${assets[@]}" \
  --custom-package "$app_pkg" --extra-packages "$pkgs" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
# aapt writes a javadoc block per styleable entry (2.6 MB per R.java with material); 5x smaller without
find "$target/generated-sources/r" -name R.java -print0 | xargs -0 perl -0pi -e 's{/\*.*?\*/}{}gs; s{\n\s*\n}{\n}g'
echo "aapt: $(find "$target/generated-sources/r" -name R.java | wc -l) R classes, $target/resources.ap_"
