#!/usr/bin/env bash
# A single-node Kafka (KRaft: broker and controller in one) on localhost:9092 for the example,
# run from the kafka_2.13 artifact on Maven Central. Its files go to example/target/kafka; Ctrl-C stops it.
set -euo pipefail
dir="$(cd "$(dirname "$0")" && pwd)/target/kafka"
mkdir -p "$dir"

cat > "$dir/pom.xml" <<EOF
<project xmlns="http://maven.apache.org/POM/4.0.0">
    <modelVersion>4.0.0</modelVersion>
    <groupId>com.meltero.clog</groupId>
    <artifactId>clog-example-kafka</artifactId>
    <version>1</version>
    <dependencies>
        <dependency>
            <groupId>org.apache.kafka</groupId>
            <artifactId>kafka_2.13</artifactId>
            <version>3.9.1</version>
        </dependency>
    </dependencies>
</project>
EOF
mvn -q -B -f "$dir/pom.xml" dependency:build-classpath -Dmdep.outputFile="$dir/classpath.txt"
cp="$(cat "$dir/classpath.txt")"

cat > "$dir/server.properties" <<EOF
process.roles=broker,controller
node.id=1
controller.quorum.voters=1@localhost:9093
listeners=PLAINTEXT://localhost:9092,CONTROLLER://localhost:9093
controller.listener.names=CONTROLLER
listener.security.protocol.map=PLAINTEXT:PLAINTEXT,CONTROLLER:PLAINTEXT
offsets.topic.replication.factor=1
log.dirs=$dir/data
EOF
if [ ! -f "$dir/data/meta.properties" ]; then
    java -cp "$cp" kafka.tools.StorageTool format -t "$(java -cp "$cp" kafka.tools.StorageTool random-uuid)" -c "$dir/server.properties"
fi
exec java -cp "$cp" kafka.Kafka "$dir/server.properties"
