#!/bin/bash
# Starts the app: builds it, then Robolectric hosts MainApp and MainActivity and the first
# screen's texts are printed.
set -e
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >/dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=stubs/server/hosts -cp "target/test-classes:target/classes:$(cat target/cp.txt)" com.fenrorex.househelperclient.Start "$@"
