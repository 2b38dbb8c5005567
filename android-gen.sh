# Unpacks the AARs, runs Debian's aapt over the app's and the AARs' resources (R classes and the
# resources apk that Robolectric reads) and makes the pricing-server stand-in's https keystore.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target; C=$T/classes
mkdir -p $C/com/android/tools $T/gen $T/aar
res=(); pkgs=
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar); rm -rf "$d"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $C
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
done
rm -r $T/aars
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
  -J $T/gen -F $T/resources.ap_
javac -nowarn -d $C $(find $T/gen -name R.java)
echo "android_resource_apk=$T/resources.ap_" > $C/com/android/tools/test_config.properties
hosts=$(awk '{for (i = 3; i <= NF; i++) printf ",dns:%s", $i}' stubs/server/hosts)
[ -f $T/server.p12 ] || keytool -genkeypair -alias srv -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=prices.example -ext "SAN=${hosts#,}" -keystore $T/server.p12 -storetype PKCS12 \
  -storepass changeit -keypass changeit
