#!/bin/sh
# Makes the sample package sva.ova (for runs and tests against the stand-ins) from sva.ovf:
# a small disk of made-up bytes, the manifest with SHA1 lines, and a tar of plain files only.
set -e
cd "$(dirname "$0")"
tmp=$(mktemp -d)
yes 'stand-in disk' | head -c 20000 > "$tmp/sva-disk1.vmdk"
sed "s/SIZE/$(wc -c < "$tmp/sva-disk1.vmdk" | tr -d ' ')/" sva.ovf > "$tmp/sva.ovf"
(cd "$tmp" && for f in sva.ovf sva-disk1.vmdk; do echo "SHA1($f)= $(sha1sum $f | cut -d' ' -f1)"; done > sva.mf \
  && tar --format=ustar --owner=0 --group=0 --mtime=@0 -cf sva.ova sva.ovf sva.mf sva-disk1.vmdk)
mv "$tmp/sva.ova" sva.ova
rm -r "$tmp"
