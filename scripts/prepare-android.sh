#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aar, puts their classes into
# target/classes (javac and surefire both read that folder), links the app's and the AARs'
# resources with Debian's aapt into target/resources.ap_ and R sources, and makes the stand-in
# portal server's TLS key and the trust store that the tests and the start use.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
aars=$target/aar
classes=$target/classes
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$classes" "$target/generated-sources/r"

# The two libraries built on the old support library are rewritten to androidx first.
for old in "$aars"/*.support-aar; do
  new=${old%.support-aar}.aar
  if [ ! -f "$new" ] || [ "$old" -nt "$new" ]; then
    java -cp "$target/jetifier/*" scripts/Jetify.java "$old" "$new"
  fi
done

res_args=()
packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ "$name" = constraintlayout ]; then
      # Debian's aapt refuses attributes of android: that the AAR declares again with a format.
      sed -i -E 's/(<attr) format="[^"]*" (name="android:[^"]*")/\1 \2/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
        "$dir/res/values/values.xml"
    fi
    touch "$dir/.unpacked"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # exit code 11: the jar has no META-INF to leave out
    unzip -q -o "$jar" -x 'META-INF/*' -d "$classes" 2>/dev/null || [ $? -eq 11 ]
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$framework" -F "$target/resources.ap_" -J "$target/generated-sources/r" \
  --extra-packages "$extra"

# The stand-in server's key (for 127.0.0.1 and localhost) and a trust store that holds its
# certificate, so that the app's client checks the server as it would any other.
if [ ! -f "$target/stub-trust.p12" ]; then
  rm -f "$target/stub-server.p12" "$target/stub-server.crt"
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=localhost" -ext "san=ip:127.0.0.1,dns:localhost" \
    -storetype PKCS12 -keystore "$target/stub-server.p12" -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -alias stub -keystore "$target/stub-server.p12" -storepass changeit \
    -file "$target/stub-server.crt" >/dev/null 2>&1
  keytool -importcert -noprompt -alias stub -file "$target/stub-server.crt" \
    -storetype PKCS12 -keystore "$target/stub-trust.p12" -storepass changeit >/dev/null 2>&1
fi
