#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) from the project root.
# Unpacks the support library's AARs onto the class path and has Debian's aapt make R and the
# resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/target"
for aar in support-v4 appcompat-v7 monitor; do
    rm -rf "aar/$aar" && mkdir -p "aar/$aar" && (cd "aar/$aar" && jar xf "../$aar.aar")
done
mkdir -p classes test-classes generated-sources/r test-classes/com/android/tools
(cd classes && jar xf ../aar/support-v4/classes.jar && jar xf ../aar/support-v4/libs/internal_impl-23.2.1.jar \
    && jar xf ../aar/appcompat-v7/classes.jar && rm -rf META-INF)
(cd test-classes && jar xf ../aar/monitor/classes.jar && rm -rf META-INF)
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat \
    -J generated-sources/r -M ../src/main/AndroidManifest.xml -S ../src/main/res -S aar/appcompat-v7/res \
    -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
echo "android_resource_apk=$(pwd)/resources.ap_" > test-classes/com/android/tools/test_config.properties
