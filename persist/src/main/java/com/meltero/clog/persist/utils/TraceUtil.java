/*
 * Builds one call tree for a trace from a flat list of spans whose ids are dot-separated numeric
 * paths such as 1, 1.1 and 1.2.3. buildTraceTree keeps one span per id, converts each to a
 * TraceResult and takes the span whose id has a single segment as the root. getChildren then
 * attaches, recursively, every span whose parent id equals the node's id and sorts siblings with
 * compareVersion. getParentSpanId finds a parent by dropping the last id segment.
 */
package com.meltero.clog.persist.utils;

import com.meltero.clog.models.po.TraceResult;
import com.meltero.clog.models.thrift.SpanType;
import com.meltero.clog.models.thrift.TraceSpan;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class TraceUtil {

    /**
     * The whole list is scanned again for every node, and children are set on the same TraceResult
     * objects the list holds.
     */
    private static List<TraceResult> getChildren(List<TraceResult> list, String parentSpanId){
        List<TraceResult> children = Lists.newArrayList();
        for (TraceResult traceResult : list){
            if (parentSpanId.equals(getParentSpanId(traceResult.getSpanName()))){
                traceResult.setChildren(getChildren(list, traceResult.getSpanName()));
                children.add(traceResult);
            }

        }
        children.sort((TraceResult span1, TraceResult span2)
                -> TraceUtil.compareVersion(span1.getSpanName(), span2.getSpanName()));

        return children;
    }

    /**
     * Segments are compared as integers and a missing segment counts as 0, so "1.10" sorts after
     * "1.9" and "1.2" equals "1.2.0". A segment that is not a number makes parseInt throw.
     */
    public static int compareVersion(String version1, String version2) {

        String[] arr1 = version1.split("\\."), arr2 = version2.split("\\.");

        for(int i = 0; i < Math.max(arr1.length, arr2.length); i ++){

            int num1 = i < arr1.length ? Integer.parseInt(arr1[i]) : 0;
            int num2 = i < arr2.length ? Integer.parseInt(arr2[i]) : 0;

            if (num1 == num2) continue;

            // Only the sign of the difference matters to the sort.
            return num1 - num2 ;

        }

        return 0;

    }

    /**
     * "1.2.3" gives "1.2", while a single-segment id, null or an empty string gives null, which
     * marks a root.
     */
    public static String getParentSpanId(String spanId){
        if (spanId == null || spanId.isEmpty()){
            return  null;
        }
        String[] split = spanId.split("\\.");
        String version = null;
        for (int i = 0; i < split.length - 1; i ++){
            if (version == null){
                version = split[i];
            }else {
                version = version +"."+split[i];
            }
        }
        return version;
    }

    public static TraceResult buildTraceTree(List<TraceSpan> traceSpanList){
        //去重操作
        Map<String, TraceSpan> map = traceSpanList.stream().collect(Collectors.groupingBy(TraceSpan::getSpanId,
                Collectors.collectingAndThen(Collectors.maxBy((o1, o2) ->
                {
                    // Among copies with the same span id the later stop time wins, and an equal
                    // stop time is settled by the larger cost.
                    if (o1.getStopTime() != o2.getStopTime() ){
                        return o1.getStopTime() > o2.getStopTime() ? 1 : -1;
                    }
                    return o1.getCost() > o2.getCost() ? 1 : -1;
                }), Optional::get)));
        List<TraceResult> traceResults = convertList(map.values());
        TraceResult result = null;
        // If several spans have single-segment ids, the last one met is returned; with none, the
        // result is null.
        for (TraceResult traceResult : traceResults){
            if ( getParentSpanId(traceResult.getSpanName()) == null){
                traceResult.setChildren(getChildren(traceResults, traceResult.getSpanName()));
                result = traceResult;
            }
        }
        return result;
    }

    private static List<TraceResult> convertList(Collection<TraceSpan> traceSpanList){
        List<TraceResult> traceResults = Lists.newArrayList();
        for (TraceSpan traceSpan : traceSpanList){
            TraceResult traceResult = new TraceResult();
            traceResult.setAppId(traceSpan.getAppId());
            traceResult.setHostIp(traceSpan.getHostIp());
            // The span id becomes the span name, which getChildren and the sort use as the tree
            // key.
            traceResult.setSpanName(traceSpan.getSpanId());
            traceResult.setServiceName(traceSpan.getMethodName());
            // Every node is tagged as a web service span, whatever its method.
            traceResult.setSpanType(SpanType.WEB_SERVICE.name());
            traceResult.setStartTime(traceSpan.getStartTime());
            traceResult.setEndTime(traceSpan.getStopTime());
            traceResults.add(traceResult);
        }
        return traceResults;
    }
}
