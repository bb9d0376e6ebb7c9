/*
 * Checks TraceUtil.buildTraceTree on hand-made spans of one trace. Children are expected in order
 * of their span id parts compared as numbers, and a span id given twice keeps only the entry that
 * stopped later.
 */
package com.meltero.clog.persist.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.meltero.clog.models.po.TraceResult;
import com.meltero.clog.models.thrift.TraceSpan;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class TraceUtilTest {

    private static TraceSpan span(String spanId, String methodName, long stopTime) {
        // Every span costs 5 ms, with its start at stop minus five.
        return new TraceSpan(42L, 1L, spanId, 7, "127.0.0.1", "shop-1", methodName, stopTime - 5, stopTime, 5);
    }

    private static List<String> names(List<TraceResult> results) {
        return results.stream().map(TraceResult::getSpanName).collect(Collectors.toList());
    }

    @Test
    void ordersChildrenAsVersions() {
        TraceResult root = TraceUtil.buildTraceTree(List.of(
                span("0.10", "tenth", 10), span("0", "root", 20), span("0.2", "second", 10), span("0.2.1", "nested", 8)));

        assertEquals("0", root.getSpanName());
        // Compared as numbers, 2 comes before 10, where plain string order would put 0.10 first.
        assertEquals(List.of("0.2", "0.10"), names(root.getChildren()));
        // 0.2.1 is expected under 0.2, the id it extends by one part.
        assertEquals(List.of("0.2.1"), names(root.getChildren().get(0).getChildren()));
    }

    @Test
    void keepsTheSpanThatStoppedLastOfOneSpanIdSeenTwice() {
        TraceResult root = TraceUtil.buildTraceTree(List.of(
                span("0", "root", 20), span("0.1", "early", 10), span("0.1", "late", 15)));

        // The two 0.1 entries collapse into one child.
        assertEquals(1, root.getChildren().size());
        // "late" stopped at 15 against 10 for "early", so it is the one kept.
        assertEquals("late", root.getChildren().get(0).getServiceName());
        assertEquals(15, root.getChildren().get(0).getEndTime());
    }
}
