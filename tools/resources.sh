#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied to
# <target>/aars, puts their classes where javac, kotlinc and surefire see them, then runs Debian's aapt
# once over the app's res and every library's res: R classes into <gen>, target/resources.ap_ for Robolectric.
set -euo pipefail
target=$1 gen=$2
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$gen"
res_args=() packages=()
unpack() { # unpack <aar> <classes dir>
	local dir="$target/aar/$(basename "$1" .aar)"
	if [ ! -d "$dir" ]; then
		mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
	fi
	for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
		[ -f "$jar" ] && unzip -qq -o "$jar" -d "$2"
	done
	if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
		res_args+=(-S "$dir/res")
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
	fi
}
for aar in "$target"/aars/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do [ -f "$aar" ] && unpack "$aar" "$target/test-classes"; done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p src/main/res
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" -J "$gen" \
	-F "$target/resources.ap_" -S src/main/res "${res_args[@]}" "${assets[@]}" \
	--extra-packages "$(IFS=:; echo "${packages[*]}")"
