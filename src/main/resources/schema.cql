CREATE KEYSPACE IF NOT EXISTS se77en WITH replication = {'class': 'SimpleStrategy', 'replication_factor': 1};
CREATE TABLE IF NOT EXISTS se77en.daily_activity (shard bigint, hash bigint, day bigint, payload blob, PRIMARY KEY ((shard, hash), day));
