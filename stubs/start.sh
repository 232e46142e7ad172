#!/usr/bin/env bash
# Stand-ins, not the service's code: starts the servers the service talks to, where they are not
# running yet, and waits until each answers.
# - Doris -> MariaDB (Debian's package): creates the database, loads src/main/resources/db/schema.sql
#   and the array functions of stubs/doris-functions.sql.
# - MinIO -> S3Proxy (Maven Central) on 127.0.0.1:9000 with stubs/s3proxy.properties.
set -euo pipefail
cd "$(dirname "$0")/.."

DB=${STUB_DATABASE:-github_server}
BUCKET=${MINIO_BUCKET:-github-server}
S3_DIR=/var/tmp/github-server-s3
S3PROXY=org.gaul:s3proxy:2.6.0:jar:jar-with-dependencies
S3PROXY_JAR=${HOME}/.m2/repository/org/gaul/s3proxy/2.6.0/s3proxy-2.6.0-jar-with-dependencies.jar
sql() { mysql -uroot -h127.0.0.1 "$@"; }

if ! mysqladmin -uroot -h127.0.0.1 ping >/dev/null 2>&1; then
  if [ ! -x /usr/sbin/mariadbd ]; then
    apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
    fresh=1
  fi
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
  for _ in $(seq 60); do mysqladmin ping >/dev/null 2>&1 && break; sleep 1; done
  if [ -n "${fresh:-}" ]; then
    mysql -uroot -e "ALTER USER root@localhost IDENTIFIED VIA unix_socket OR mysql_native_password USING PASSWORD('')"
  fi
fi
sql -e "CREATE DATABASE IF NOT EXISTS \`$DB\` DEFAULT CHARACTER SET utf8mb4"
sql "$DB" < src/main/resources/db/schema.sql
sql "$DB" < stubs/doris-functions.sql
echo "Doris stand-in: MariaDB 127.0.0.1:3306, database $DB"

s3_up() { (exec 3<>/dev/tcp/127.0.0.1/9000) 2>/dev/null; }
mkdir -p "$S3_DIR/$BUCKET"
if ! s3_up; then
  [ -f "$S3PROXY_JAR" ] || mvn -B -q dependency:get -Dartifact="$S3PROXY"
  setsid nohup java -jar "$S3PROXY_JAR" --properties stubs/s3proxy.properties \
    </dev/null >/var/tmp/github-server-s3proxy.log 2>&1 &
  for _ in $(seq 60); do s3_up && break; sleep 1; done
  s3_up || { cat /var/tmp/github-server-s3proxy.log; exit 1; }
fi
echo "MinIO stand-in: S3Proxy http://127.0.0.1:9000, bucket $BUCKET in $S3_DIR/$BUCKET"
