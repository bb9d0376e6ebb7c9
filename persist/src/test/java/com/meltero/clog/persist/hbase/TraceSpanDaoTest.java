/*
 * Runs TraceSpanDao against an HBase mini cluster. The trace span table is created with the span
 * column family, a Spring context scanned from the persist package supplies the DAO, and a Chunk
 * of log events is stored and read back by trace id. The test expects each method-end message that
 * has a span id to become one TraceSpan with its method name and cost. It expects plain messages,
 * and logs without a span id, to be left out. The spans read back are then built into a tree
 * through TraceUtil.
 */
package com.meltero.clog.persist.hbase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltero.clog.models.po.TraceResult;
import com.meltero.clog.models.thrift.Chunk;
import com.meltero.clog.models.thrift.LogEvent;
import com.meltero.clog.models.thrift.LogLevel;
import com.meltero.clog.models.thrift.LogType;
import com.meltero.clog.models.thrift.TraceSpan;
import com.meltero.clog.persist.constants.TraceConstants;
import com.meltero.clog.persist.constants.TraceSpanConstants;
import com.meltero.clog.persist.utils.TraceUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.hadoop.hbase.HBaseTestingUtility;
import org.apache.hadoop.hbase.TableName;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class TraceSpanDaoTest {

    private static HBaseTestingUtility hbase;

    @BeforeAll
    static void startHBase() throws Exception {
        hbase = new HBaseTestingUtility();
        hbase.startMiniCluster();
        // test resources' hbase-site.xml, which HTableWrapper reads, names this port
        System.setProperty("clog.test.zk.port", String.valueOf(hbase.getZkCluster().getClientPort()));
        // The mini cluster starts empty, so the table must exist before the DAO writes to it.
        hbase.createTable(TableName.valueOf(TraceSpanConstants.TRACE_SPAN_TABLE), TraceConstants.spanColumnFamily);
    }

    @AfterAll
    static void stopHBase() throws Exception {
        // Stops the cluster after all tests so its ports and files are released.
        hbase.shutdownMiniCluster();
    }

    private static LogEvent log(long id, String message, String spanId) {
        // Each log's time is a fixed base plus its id, so log 2 is stamped 1700000000102. All logs
        // share trace id 42.
        LogEvent event = new LogEvent(id, "NA", message, LogLevel.INFO, LogType.APP, "tlog", 1L, 1700000000100L + id);
        event.setTraceId(42L);
        event.setSpanId(spanId);
        return event;
    }

    @Test
    void storesTheMethodTimingsOfAChunkAsTheSpansOfItsTrace() {
        List<LogEvent> logs = new ArrayList<>();
        // The message reads "method [name] ended call, total time N ms"; the bracketed name and
        // the millisecond count become the span's method name and cost.
        logs.add(log(1, "方法[com.example.OrderService.create]结束调用,总共耗时30毫秒", "0"));
        logs.add(log(2, "方法[com.example.OrderDao.insert]结束调用,总共耗时12毫秒", "0.1"));
        logs.add(log(3, "方法[com.example.OrderDao.audit]结束调用,总共耗时5毫秒", "0.2"));
        // This log has a span id but no method timing, so it is not expected among the stored
        // spans.
        logs.add(log(4, "order 42 created", "0.3"));
        // This log has the method-end shape but no span id, so it is not expected either.
        logs.add(log(5, "方法[com.example.OrderDao.lock]结束调用,总共耗时1毫秒", null));
        Chunk chunk = new Chunk();
        chunk.setAppId(7);
        chunk.setHostIp("127.0.0.1");
        chunk.setHostName("shop-1");
        chunk.setLogEvents(logs);

        // The context is closed by try-with-resources once the checks finish.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.meltero.clog.persist")) {
            TraceSpanDao dao = context.getBean(TraceSpanDao.class);
            dao.putTraceSpans(chunk);

            List<TraceSpan> spans = dao.getLogSpan(42L);
            // A trace id with no rows is expected to give an empty list, not null.
            assertTrue(dao.getLogSpan(43L).isEmpty());

            // The read order is not asserted, so the spans are sorted. Here string order puts 0,
            // 0.1 and 0.2 in span order.
            spans.sort(Comparator.comparing(TraceSpan::getSpanId));
            assertEquals(List.of("com.example.OrderService.create", "com.example.OrderDao.insert", "com.example.OrderDao.audit"),
                    spans.stream().map(TraceSpan::getMethodName).collect(Collectors.toList()));
            TraceSpan insert = spans.get(1);
            assertEquals(42L, insert.getTraceId());
            // The log id and the app id and host name of the chunk are expected to be copied onto
            // each span.
            assertEquals(2L, insert.getLogId());
            assertEquals(7, insert.getAppId());
            assertEquals("shop-1", insert.getHostName());
            assertEquals(12, insert.getCost());
            assertEquals(1700000000102L, insert.getStopTime());
            // Start is derived as stop minus cost: 1700000000102 - 12 = 1700000000090.
            assertEquals(1700000000090L, insert.getStartTime());

            // The tree's root is span 0, which holds the OrderService method. Spans 0.1 and 0.2
            // hang under it in order.
            TraceResult root = TraceUtil.buildTraceTree(spans);
            assertEquals("0", root.getSpanName());
            assertEquals("com.example.OrderService.create", root.getServiceName());
            assertEquals(List.of("0.1", "0.2"),
                    root.getChildren().stream().map(TraceResult::getSpanName).collect(Collectors.toList()));
        }
    }
}
