#!/usr/bin/env bash
# Run by Maven. Does what the Android Gradle plugin would.
#   res     (generate-sources): unpacks the AARs that Maven copied to target/aars, puts their
#           classes where javac, kotlinc and the tests see them, and makes R.java and the resource
#           apk with Debian's aapt, the AARs' res/ as overlays. Robolectric reads the apk through
#           com/android/tools/test_config.properties.
#   kotlin  (compile, before javac): kotlinc with the kotlin-android-extensions plugin.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target

kotlin() {
    local cp=$target/classes entry
    for entry in $(tr ':' ' ' < "$target/compile.classpath"); do
        case $entry in
            *.aar) ;;
            # Its Kotlin module files are newer than Kotlin 1.7 reads: a copy without them
            */android-all-*)
                if [ ! -f "$target/android-all.jar" ]; then
                    cp "$entry" "$target/android-all.tmp" && zip -qd "$target/android-all.tmp" 'META-INF/*.kotlin_module'
                    mv "$target/android-all.tmp" "$target/android-all.jar"
                fi
                cp+=":$target/android-all.jar" ;;
            *) cp+=":$entry" ;;
        esac
    done
    # Compiled on API 35, whose annotations would make nullable what the code, written for API 27,
    # takes as platform types. kotlinc leaves its output directory off the class path, so it writes
    # elsewhere and the classes are copied over for javac.
    rm -rf "$target/kotlin-classes"
    java -cp "$target/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect \
        -jvm-target 1.8 -module-name app_release -d "$target/kotlin-classes" -classpath "$cp" \
        -Xnullability-annotations=@android.annotation:ignore -Xnullability-annotations=@javax.annotation:ignore \
        -Xplugin="$target/plugins/kotlin-android-extensions.jar" \
        -P plugin:org.jetbrains.kotlin.android:package=rs.pink.kliktv \
        -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
        src/main/java stubs/java "$target/generated-sources/r"
    cp -r "$target/kotlin-classes/." "$target/classes/"
}
[ "$1" = kotlin ] && { kotlin; exit; }

framework=/usr/share/android-framework-res/framework-res.apk
[ -f "$framework" ] || { echo "missing $framework: apt-get install aapt android-framework-res" >&2; exit 1; }

res=() packages=(rs.kliktv.android)
for aar in "$target"/aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    classes=$target/classes
    # Test-only AARs (Robolectric's androidx.test) stay off the app's classes
    [[ $package == androidx.test* ]] && classes=$target/test-classes
    mkdir -p "$classes"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
    done
    if [ -s "$dir/R.txt" ] && [[ $package != androidx.test* ]]; then
        packages+=("$package")
        [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res")
    fi
done

rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=rs.pink.kliktv
EOF
