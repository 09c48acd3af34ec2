#!/bin/bash
# Build step (run by Maven in generate-sources): unpacks the AARs that the dependency plugin copied
# into target/aars, puts their classes on the class path (androidx.test ones, which Robolectric
# brings, on the test class path) and compiles the app's and the libraries' resources with aapt
# into R classes and target/resources.ap_, the apk that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=()
packages=()
for aar in $(cd $t/aars && find . -name '*.aar' | sort); do
    dir=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$t/aars/$aar" -d "$dir"
    case "$aar" in
        ./androidx/*) classes=$t/test-classes ;;
        *) classes=$t/classes
           [ -d "$dir/res" ] && res+=(-S "$dir/res")
           packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)") ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $classes
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $t/generated-sources/r -F $t/resources.ap_
