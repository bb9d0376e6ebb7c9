namespace java com.meltero.clog.models.thrift

enum LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR,
    FATAL
}

enum LogType {
    APP,
    WEB_SERVICE
}

enum SpanType {
    WEB_SERVICE
}

// committed as src/main/java/.../MetricValueType.java; the build drops the generated copy
enum MetricValueType {
    TYPE_FLOAT = 0,
    TYPE_LONG = 1
}

struct LogEvent {
    1: i64 id,
    2: string title,
    3: string message,
    4: LogLevel logLevel,
    5: LogType logType,
    6: string source,
    7: i64 threadId,
    8: i64 createdTime,
    9: optional map<string, string> attributes,
    10: optional i64 traceId,
    // TLog's dotted span id, e.g. "0.1.2"
    11: optional string spanId
}

// committed as src/main/java/.../Span.java; the build drops the generated copy
struct Span {
    1: required string name,
    2: required string serviceName,
    3: required string hostIp,
    4: required SpanType spanType,
    5: required i64 traceId,
    6: required i64 spanId,
    7: required i64 parentId,
    8: required i64 startTime,
    9: required i64 stopTime,
    10: required list<LogEvent> logEvents,
    11: required bool unfinished,
    12: required i64 threadId,
    13: optional i64 sequenceNo,
    14: optional string route,
    15: optional map<string, string> attributes,
    16: optional string appId,
    17: optional string hostName,
    18: optional i64 processId
}

struct MetricEvent {
    1: string name,
    2: MetricValueType valueType,
    3: i64 longValue,
    4: double floatValue,
    5: optional map<string, string> tags,
    6: i64 createdTime
}

struct Event {
}

struct Chunk {
    1: string envGroup,
    2: string env,
    3: string hostIp,
    4: string hostName,
    5: i32 appId,
    6: i64 processId,
    7: list<LogEvent> logEvents,
    8: list<Span> spans,
    9: list<MetricEvent> metrics,
    10: list<Event> events
}

struct TraceSpan {
    1: i64 traceId,
    2: i64 logId,
    3: string spanId,
    4: i32 appId,
    5: string hostIp,
    6: string hostName,
    7: string methodName,
    8: i64 startTime,
    9: i64 stopTime,
    10: i32 cost
}
