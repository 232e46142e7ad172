-- Stand-in, not the service's code: the Doris array functions the service's SQL calls, as MariaDB
-- stored functions over the JSON text of the array columns ([1,2] or [1, 2]).
DROP FUNCTION IF EXISTS array_contains;
CREATE FUNCTION array_contains(arr TEXT, v BIGINT) RETURNS BOOLEAN DETERMINISTIC
    RETURN JSON_CONTAINS(arr, CAST(v AS CHAR));

DROP FUNCTION IF EXISTS ARRAY_SIZE;
CREATE FUNCTION ARRAY_SIZE(arr TEXT) RETURNS INT DETERMINISTIC
    RETURN JSON_LENGTH(arr);
