/*
 * Holds one span record (its identifiers, timing, host and service details, a list of LogEvent
 * entries and optional extras) and converts it to and from Apache Thrift protocols. String, enum,
 * list and map fields count as present when they are non-null, while the nine primitive fields
 * record presence in one shared bit field that the setters, unsetters, copy constructor, clear and
 * both readers keep up to date. Encoding and decoding go through read and write, which pick either
 * a tagged standard scheme or a positional tuple scheme from the protocol's scheme class. Java
 * serialization reuses the same path with the compact protocol. Required reference fields are
 * checked by validate, which the standard writer calls before writing and the standard reader
 * calls after reading.
 */
package com.meltero.clog.models.thrift;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class Span implements TBase<Span, Span._Fields>, Serializable, Cloneable, Comparable<Span> {
   /**
    * Struct descriptor whose name the standard writer passes to writeStructBegin; readers never
    * consult it.
    */
   private static final TStruct STRUCT_DESC = new TStruct("Span");
   /**
    * Each descriptor pairs a field name with its wire type and numeric id, and the standard writer
    * emits it ahead of the value. The id here must match the case label in the standard reader and
    * the id in _Fields: for example, id 5 is traceId as I64 in all three places.
    */
   private static final TField NAME_FIELD_DESC = new TField("name", TType.STRING, (short)1);
   private static final TField SERVICE_NAME_FIELD_DESC = new TField("serviceName", TType.STRING, (short)2);
   private static final TField HOST_IP_FIELD_DESC = new TField("hostIp", TType.STRING, (short)3);
   private static final TField SPAN_TYPE_FIELD_DESC = new TField("spanType", TType.I32, (short)4);
   private static final TField TRACE_ID_FIELD_DESC = new TField("traceId", TType.I64, (short)5);
   private static final TField SPAN_ID_FIELD_DESC = new TField("spanId", TType.I64, (short)6);
   private static final TField PARENT_ID_FIELD_DESC = new TField("parentId", TType.I64, (short)7);
   private static final TField START_TIME_FIELD_DESC = new TField("startTime", TType.I64, (short)8);
   private static final TField STOP_TIME_FIELD_DESC = new TField("stopTime", TType.I64, (short)9);
   /**
    * Declared only as LIST here; the element type (STRUCT) and the count are given separately when
    * the standard writer opens the list.
    */
   private static final TField LOG_EVENTS_FIELD_DESC = new TField("logEvents", TType.LIST, (short)10);
   private static final TField UNFINISHED_FIELD_DESC = new TField("unfinished", TType.BOOL, (short)11);
   private static final TField THREAD_ID_FIELD_DESC = new TField("threadId", TType.I64, (short)12);
   private static final TField SEQUENCE_NO_FIELD_DESC = new TField("sequenceNo", TType.I64, (short)13);
   private static final TField ROUTE_FIELD_DESC = new TField("route", TType.STRING, (short)14);
   /**
    * Declared only as MAP here; the string key and value types and the entry count are supplied
    * when the standard writer opens the map.
    */
   private static final TField ATTRIBUTES_FIELD_DESC = new TField("attributes", TType.MAP, (short)15);
   private static final TField APP_ID_FIELD_DESC = new TField("appId", TType.STRING, (short)16);
   private static final TField HOST_NAME_FIELD_DESC = new TField("hostName", TType.STRING, (short)17);
   private static final TField PROCESS_ID_FIELD_DESC = new TField("processId", TType.I64, (short)18);
   /**
    * Maps a scheme class to the factory that builds the matching encoder. The static block fills
    * it with exactly two entries, standard and tuple, and read and write look it up by the
    * protocol's getScheme().
    */
   private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();
   /**
    * The reference fields that follow (strings, enum, list, map) have no presence bit: null means
    * absent, and any non-null value, even an empty string, means present.
    */
   public String name;
   public String serviceName;
   public String hostIp;
   public SpanType spanType;
   /**
    * The primitive fields cannot use null for absence, and zero is a legal value, so their
    * presence lives in __isset_bitfield; traceId uses bit 0.
    */
   public long traceId;
   public long spanId;
   public long parentId;
   public long startTime;
   public long stopTime;
   /**
    * Stored exactly as handed to setLogEvents or the constructor, so the caller's list and this
    * span share one object.
    */
   public List<LogEvent> logEvents;
   /**
    * A primitive field whose presence flag is bit 5; isUnfinished returns the value, not the flag.
    */
   public boolean unfinished;
   public long threadId;
   /**
    * This is the first optional field; it and processId are the only optional primitives, using
    * bits 7 and 8.
    */
   public long sequenceNo;
   public String route;
   /**
    * Optional string-to-string map, present when non-null, encoded as a count followed by key and
    * value pairs.
    */
   public Map<String, String> attributes;
   public String appId;
   public String hostName;
   /**
    * Optional primitive with presence in bit 8, the only bit outside the low byte of the short bit
    * field.
    */
   public long processId;
   /**
    * Bit positions in __isset_bitfield for the nine primitive fields. The accessors below pass the
    * literals 0 to 8 directly rather than these names, so any renumbering here must be repeated in
    * those accessors.
    */
   private static final int __TRACEID_ISSET_ID = 0;
   private static final int __SPANID_ISSET_ID = 1;
   private static final int __PARENTID_ISSET_ID = 2;
   private static final int __STARTTIME_ISSET_ID = 3;
   private static final int __STOPTIME_ISSET_ID = 4;
   private static final int __UNFINISHED_ISSET_ID = 5;
   private static final int __THREADID_ISSET_ID = 6;
   private static final int __SEQUENCENO_ISSET_ID = 7;
   private static final int __PROCESSID_ISSET_ID = 8;
   /**
    * Presence flags for the primitive fields: bit n set means the field at position n above has
    * been assigned through its setter, a reader or a constructor. A short has 16 bits, of which
    * nine are used. For example, after only setTraceId and setProcessId the value is 1 + 256 =
    * 257.
    */
   private short __isset_bitfield;
   /**
    * The six fields marked OPTIONAL in the metadata, ids 13 to 18, in id order.
    */
   private static final _Fields[] optionals;
   /**
    * Per-field requirement level and value type, keyed by _Fields and made unmodifiable once built
    * in the static block.
    */
   public static final Map<_Fields, FieldMetaData> metaDataMap;

   static {
      // Registers one factory per scheme class, so a tagged protocol gets the standard encoder and
      // a tuple protocol gets the positional one.
      schemes.put(StandardScheme.class, new SpanStandardSchemeFactory());
      schemes.put(TupleScheme.class, new SpanTupleSchemeFactory());
      // The order here (sequenceNo, route, attributes, appId, hostName, processId) is the same as
      // the bit order the tuple scheme uses for optional fields.
      optionals = new _Fields[]{Span._Fields.SEQUENCE_NO, Span._Fields.ROUTE, Span._Fields.ATTRIBUTES, Span._Fields.APP_ID, Span._Fields.HOST_NAME, Span._Fields.PROCESS_ID};
      // EnumMap keeps entries in _Fields declaration order, which is also ascending field-id
      // order.
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
      tmpMap.put(Span._Fields.NAME, new FieldMetaData("name", TFieldRequirementType.REQUIRED, new FieldValueMetaData(TType.STRING)));
      tmpMap.put(Span._Fields.SERVICE_NAME, new FieldMetaData("serviceName", TFieldRequirementType.REQUIRED, new FieldValueMetaData(TType.STRING)));
      tmpMap.put(Span._Fields.HOST_IP, new FieldMetaData("hostIp", TFieldRequirementType.REQUIRED, new FieldValueMetaData(TType.STRING)));
      // Ties spanType to the SpanType enum; on the wire it travels as the enum's I32 value.
      tmpMap.put(Span._Fields.SPAN_TYPE, new FieldMetaData("spanType", TFieldRequirementType.REQUIRED, new EnumMetaData(TType.ENUM, SpanType.class)));
      tmpMap.put(Span._Fields.TRACE_ID, new FieldMetaData("traceId", TFieldRequirementType.REQUIRED, new FieldValueMetaData(TType.I64)));
      tmpMap.put(Span._Fields.SPAN_ID, new FieldMetaData("spanId", TFieldRequirementType.REQUIRED, new FieldValueMetaData(TType.I64)));
      tmpMap.put(Span._Fields.PARENT_ID, new FieldMetaData("parentId", TFieldRequirementType.REQUIRED, new FieldValueMetaData(TType.I64)));
      tmpMap.put(Span._Fields.START_TIME, new FieldMetaData("startTime", TFieldRequirementType.REQUIRED, new FieldValueMetaData(TType.I64)));
      tmpMap.put(Span._Fields.STOP_TIME, new FieldMetaData("stopTime", TFieldRequirementType.REQUIRED, new FieldValueMetaData(TType.I64)));
      // Describes a list whose elements are LogEvent structs, each of which encodes and decodes
      // itself.
      tmpMap.put(Span._Fields.LOG_EVENTS, new FieldMetaData("logEvents", TFieldRequirementType.REQUIRED, new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, LogEvent.class))));
      tmpMap.put(Span._Fields.UNFINISHED, new FieldMetaData("unfinished", TFieldRequirementType.REQUIRED, new FieldValueMetaData(TType.BOOL)));
      tmpMap.put(Span._Fields.THREAD_ID, new FieldMetaData("threadId", TFieldRequirementType.REQUIRED, new FieldValueMetaData(TType.I64)));
      // From here on every field is OPTIONAL; the first twelve are REQUIRED and are enforced by
      // validate (reference fields) or by the standard reader's bit checks (primitive fields).
      tmpMap.put(Span._Fields.SEQUENCE_NO, new FieldMetaData("sequenceNo", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.I64)));
      tmpMap.put(Span._Fields.ROUTE, new FieldMetaData("route", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.STRING)));
      tmpMap.put(Span._Fields.ATTRIBUTES, new FieldMetaData("attributes", TFieldRequirementType.OPTIONAL, new MapMetaData(TType.MAP, new FieldValueMetaData(TType.STRING), new FieldValueMetaData(TType.STRING))));
      tmpMap.put(Span._Fields.APP_ID, new FieldMetaData("appId", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.STRING)));
      tmpMap.put(Span._Fields.HOST_NAME, new FieldMetaData("hostName", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.STRING)));
      tmpMap.put(Span._Fields.PROCESS_ID, new FieldMetaData("processId", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.I64)));
      // Wrapping prevents callers from altering the shared metadata. Registering it under
      // Span.class lets Thrift library code look up field metadata by struct class.
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      FieldMetaData.addStructMetaDataMap(Span.class, metaDataMap);
   }

   /**
    * Produces an empty span: every reference is null and every presence bit is clear. Calling
    * validate on it would fail at the first check, on name, until the required fields are filled
    * by setters or by read.
    */
   public Span() {
      this.__isset_bitfield = 0;
   }

   /**
    * Fills all twelve required fields and sets the presence bits of the seven required primitives
    * among them. Reference arguments are stored as given, so a null argument leaves that field
    * absent and validate will reject it. The six optional fields stay unset.
    */
   public Span(String name, String serviceName, String hostIp, SpanType spanType, long traceId, long spanId, long parentId, long startTime, long stopTime, List<LogEvent> logEvents, boolean unfinished, long threadId) {
      this();
      this.name = name;
      this.serviceName = serviceName;
      this.hostIp = hostIp;
      this.spanType = spanType;
      this.traceId = traceId;
      this.setTraceIdIsSet(true);
      this.spanId = spanId;
      this.setSpanIdIsSet(true);
      this.parentId = parentId;
      this.setParentIdIsSet(true);
      this.startTime = startTime;
      this.setStartTimeIsSet(true);
      this.stopTime = stopTime;
      this.setStopTimeIsSet(true);
      this.logEvents = logEvents;
      this.unfinished = unfinished;
      this.setUnfinishedIsSet(true);
      this.threadId = threadId;
      this.setThreadIdIsSet(true);
   }

   /**
    * Copies the bit field first so that primitive presence matches the source exactly. Reference
    * fields are copied only when present in the source, so absent ones stay null here.
    */
   public Span(Span other) {
      this.__isset_bitfield = 0;
      this.__isset_bitfield = other.__isset_bitfield;
      if (other.isSetName()) {
         this.name = other.name;
      }

      if (other.isSetServiceName()) {
         this.serviceName = other.serviceName;
      }

      if (other.isSetHostIp()) {
         this.hostIp = other.hostIp;
      }

      if (other.isSetSpanType()) {
         this.spanType = other.spanType;
      }

      // Primitive values are copied whether or not their bit is set; presence comes solely from
      // the bit field copied above.
      this.traceId = other.traceId;
      this.spanId = other.spanId;
      this.parentId = other.parentId;
      this.startTime = other.startTime;
      this.stopTime = other.stopTime;
      // Builds a new ArrayList sized to the source and fills it with elements rebuilt through
      // LogEvent's copy constructor, so adding to or removing from either span's list leaves the
      // other unchanged.
      if (other.isSetLogEvents()) {
         List<LogEvent> __this__logEvents = new ArrayList(other.logEvents.size());
         Iterator otherIterator = other.logEvents.iterator();

         while(otherIterator.hasNext()) {
            LogEvent other_element = (LogEvent)otherIterator.next();
            __this__logEvents.add(new LogEvent(other_element));
         }

         this.logEvents = __this__logEvents;
      }

      this.unfinished = other.unfinished;
      this.threadId = other.threadId;
      this.sequenceNo = other.sequenceNo;
      if (other.isSetRoute()) {
         this.route = other.route;
      }

      if (other.isSetAttributes()) {
         // A new HashMap with the same entries; strings are immutable, so sharing them between the
         // two maps is harmless.
         Map<String, String> __this__attributes = new HashMap(other.attributes);
         this.attributes = __this__attributes;
      }

      if (other.isSetAppId()) {
         this.appId = other.appId;
      }

      if (other.isSetHostName()) {
         this.hostName = other.hostName;
      }

      this.processId = other.processId;
   }

   /**
    * Same result as the copy constructor: the list and map containers are new, the strings are
    * shared.
    */
   public Span deepCopy() {
      return new Span(this);
   }

   /**
    * Returns the span to the no-arg constructor's state. For each primitive it clears the presence
    * bit and zeroes the value, so the getter and the isSet method agree afterwards.
    */
   public void clear() {
      this.name = null;
      this.serviceName = null;
      this.hostIp = null;
      this.spanType = null;
      this.setTraceIdIsSet(false);
      this.traceId = 0L;
      this.setSpanIdIsSet(false);
      this.spanId = 0L;
      this.setParentIdIsSet(false);
      this.parentId = 0L;
      this.setStartTimeIsSet(false);
      this.startTime = 0L;
      this.setStopTimeIsSet(false);
      this.stopTime = 0L;
      this.logEvents = null;
      this.setUnfinishedIsSet(false);
      this.unfinished = false;
      this.setThreadIdIsSet(false);
      this.threadId = 0L;
      this.setSequenceNoIsSet(false);
      this.sequenceNo = 0L;
      this.route = null;
      this.attributes = null;
      this.appId = null;
      this.hostName = null;
      this.setProcessIdIsSet(false);
      this.processId = 0L;
   }

   public String getName() {
      return this.name;
   }

   public Span setName(String name) {
      this.name = name;
      return this;
   }

   /**
    * Presence of a reference field is just non-null, so nulling the field is the whole unset.
    */
   public void unsetName() {
      this.name = null;
   }

   public boolean isSetName() {
      return this.name != null;
   }

   /**
    * Passing true has no effect because a reference field becomes present only by holding a value;
    * only false changes anything, by nulling the field. The same rule holds for every reference
    * field's IsSet setter.
    */
   public void setNameIsSet(boolean value) {
      if (!value) {
         this.name = null;
      }

   }

   public String getServiceName() {
      return this.serviceName;
   }

   public Span setServiceName(String serviceName) {
      this.serviceName = serviceName;
      return this;
   }

   public void unsetServiceName() {
      this.serviceName = null;
   }

   public boolean isSetServiceName() {
      return this.serviceName != null;
   }

   public void setServiceNameIsSet(boolean value) {
      if (!value) {
         this.serviceName = null;
      }

   }

   public String getHostIp() {
      return this.hostIp;
   }

   public Span setHostIp(String hostIp) {
      this.hostIp = hostIp;
      return this;
   }

   public void unsetHostIp() {
      this.hostIp = null;
   }

   public boolean isSetHostIp() {
      return this.hostIp != null;
   }

   public void setHostIpIsSet(boolean value) {
      if (!value) {
         this.hostIp = null;
      }

   }

   public SpanType getSpanType() {
      return this.spanType;
   }

   public Span setSpanType(SpanType spanType) {
      this.spanType = spanType;
      return this;
   }

   public void unsetSpanType() {
      this.spanType = null;
   }

   public boolean isSetSpanType() {
      return this.spanType != null;
   }

   public void setSpanTypeIsSet(boolean value) {
      if (!value) {
         this.spanType = null;
      }

   }

   public long getTraceId() {
      return this.traceId;
   }

   /**
    * Setting the bit along with the value is what makes the field count as present. Assigning the
    * public field directly skips the bit, so isSetTraceId would stay false and the standard
    * reader's required check would still fail.
    */
   public Span setTraceId(long traceId) {
      this.traceId = traceId;
      this.setTraceIdIsSet(true);
      return this;
   }

   /**
    * Clears only the presence bit; the stored number is kept, so getTraceId still returns it after
    * an unset.
    */
   public void unsetTraceId() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
   }

   public boolean isSetTraceId() {
      return EncodingUtils.testBit(this.__isset_bitfield, 0);
   }

   /**
    * EncodingUtils.setBit sets bit 0 when value is true and clears it when false, leaving the
    * other bits untouched.
    */
   public void setTraceIdIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
   }

   public long getSpanId() {
      return this.spanId;
   }

   public Span setSpanId(long spanId) {
      this.spanId = spanId;
      this.setSpanIdIsSet(true);
      return this;
   }

   /**
    * Same pattern as traceId, on bit 1; the stored spanId survives the unset.
    */
   public void unsetSpanId() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
   }

   public boolean isSetSpanId() {
      return EncodingUtils.testBit(this.__isset_bitfield, 1);
   }

   public void setSpanIdIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
   }

   public long getParentId() {
      return this.parentId;
   }

   public Span setParentId(long parentId) {
      this.parentId = parentId;
      this.setParentIdIsSet(true);
      return this;
   }

   public void unsetParentId() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
   }

   public boolean isSetParentId() {
      return EncodingUtils.testBit(this.__isset_bitfield, 2);
   }

   public void setParentIdIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, value);
   }

   public long getStartTime() {
      return this.startTime;
   }

   public Span setStartTime(long startTime) {
      this.startTime = startTime;
      this.setStartTimeIsSet(true);
      return this;
   }

   /**
    * Bit 3 flags startTime; unset leaves the number in place but removes it from compareTo and the
    * tuple writer's view of presence.
    */
   public void unsetStartTime() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 3);
   }

   public boolean isSetStartTime() {
      return EncodingUtils.testBit(this.__isset_bitfield, 3);
   }

   public void setStartTimeIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 3, value);
   }

   public long getStopTime() {
      return this.stopTime;
   }

   public Span setStopTime(long stopTime) {
      this.stopTime = stopTime;
      this.setStopTimeIsSet(true);
      return this;
   }

   public void unsetStopTime() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 4);
   }

   public boolean isSetStopTime() {
      return EncodingUtils.testBit(this.__isset_bitfield, 4);
   }

   public void setStopTimeIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 4, value);
   }

   /**
    * Returns 0 both for an absent list and for an empty one, so use isSetLogEvents to tell them
    * apart.
    */
   public int getLogEventsSize() {
      return this.logEvents == null ? 0 : this.logEvents.size();
   }

   /**
    * Returns null, not an empty iterator, when the list is absent, so callers must check before
    * iterating.
    */
   public Iterator<LogEvent> getLogEventsIterator() {
      return this.logEvents == null ? null : this.logEvents.iterator();
   }

   /**
    * Creates the list on first use, which also makes logEvents present and satisfies validate.
    * Later calls append to whatever list is already held, including one passed in by setLogEvents.
    */
   public void addToLogEvents(LogEvent elem) {
      if (this.logEvents == null) {
         this.logEvents = new ArrayList();
      }

      this.logEvents.add(elem);
   }

   /**
    * Returns the live list, so changes made through it change this span directly.
    */
   public List<LogEvent> getLogEvents() {
      return this.logEvents;
   }

   /**
    * Stores the reference without copying it; passing null makes the field absent, and validate
    * will then reject the span.
    */
   public Span setLogEvents(List<LogEvent> logEvents) {
      this.logEvents = logEvents;
      return this;
   }

   public void unsetLogEvents() {
      this.logEvents = null;
   }

   public boolean isSetLogEvents() {
      return this.logEvents != null;
   }

   /**
    * Both readers call this with true after assigning a freshly built list, where it does nothing;
    * only false clears the list.
    */
   public void setLogEventsIsSet(boolean value) {
      if (!value) {
         this.logEvents = null;
      }

   }

   /**
    * Returns the stored boolean; a span whose flag was never set reads as false, just like one set
    * to false, so isSetUnfinished is needed to tell them apart.
    */
   public boolean isUnfinished() {
      return this.unfinished;
   }

   public Span setUnfinished(boolean unfinished) {
      this.unfinished = unfinished;
      this.setUnfinishedIsSet(true);
      return this;
   }

   /**
    * Clears bit 5 only; the stored boolean is kept.
    */
   public void unsetUnfinished() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 5);
   }

   public boolean isSetUnfinished() {
      return EncodingUtils.testBit(this.__isset_bitfield, 5);
   }

   public void setUnfinishedIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 5, value);
   }

   public long getThreadId() {
      return this.threadId;
   }

   public Span setThreadId(long threadId) {
      this.threadId = threadId;
      this.setThreadIdIsSet(true);
      return this;
   }

   public void unsetThreadId() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 6);
   }

   public boolean isSetThreadId() {
      return EncodingUtils.testBit(this.__isset_bitfield, 6);
   }

   public void setThreadIdIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 6, value);
   }

   /**
    * Returns 0 when the optional sequenceNo was never set; check isSetSequenceNo to distinguish
    * that from a real 0.
    */
   public long getSequenceNo() {
      return this.sequenceNo;
   }

   public Span setSequenceNo(long sequenceNo) {
      this.sequenceNo = sequenceNo;
      this.setSequenceNoIsSet(true);
      return this;
   }

   /**
    * Clearing bit 7 means the standard writer, the tuple writer and toString all leave sequenceNo
    * out.
    */
   public void unsetSequenceNo() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 7);
   }

   public boolean isSetSequenceNo() {
      return EncodingUtils.testBit(this.__isset_bitfield, 7);
   }

   public void setSequenceNoIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 7, value);
   }

   public String getRoute() {
      return this.route;
   }

   public Span setRoute(String route) {
      this.route = route;
      return this;
   }

   public void unsetRoute() {
      this.route = null;
   }

   public boolean isSetRoute() {
      return this.route != null;
   }

   public void setRouteIsSet(boolean value) {
      if (!value) {
         this.route = null;
      }

   }

   /**
    * Returns 0 for an absent map as well as an empty one.
    */
   public int getAttributesSize() {
      return this.attributes == null ? 0 : this.attributes.size();
   }

   /**
    * Creates a HashMap on first use, which makes attributes present; a repeated key replaces the
    * earlier value, so the count does not grow.
    */
   public void putToAttributes(String key, String val) {
      if (this.attributes == null) {
         this.attributes = new HashMap();
      }

      this.attributes.put(key, val);
   }

   /**
    * Returns the live map, so changes made through it change this span.
    */
   public Map<String, String> getAttributes() {
      return this.attributes;
   }

   /**
    * Stores the given map itself; a later putToAttributes writes into that same map.
    */
   public Span setAttributes(Map<String, String> attributes) {
      this.attributes = attributes;
      return this;
   }

   public void unsetAttributes() {
      this.attributes = null;
   }

   public boolean isSetAttributes() {
      return this.attributes != null;
   }

   public void setAttributesIsSet(boolean value) {
      if (!value) {
         this.attributes = null;
      }

   }

   public String getAppId() {
      return this.appId;
   }

   public Span setAppId(String appId) {
      this.appId = appId;
      return this;
   }

   public void unsetAppId() {
      this.appId = null;
   }

   public boolean isSetAppId() {
      return this.appId != null;
   }

   public void setAppIdIsSet(boolean value) {
      if (!value) {
         this.appId = null;
      }

   }

   public String getHostName() {
      return this.hostName;
   }

   public Span setHostName(String hostName) {
      this.hostName = hostName;
      return this;
   }

   public void unsetHostName() {
      this.hostName = null;
   }

   public boolean isSetHostName() {
      return this.hostName != null;
   }

   public void setHostNameIsSet(boolean value) {
      if (!value) {
         this.hostName = null;
      }

   }

   /**
    * Returns 0 when processId was never set; check isSetProcessId to tell that from a real 0.
    */
   public long getProcessId() {
      return this.processId;
   }

   public Span setProcessId(long processId) {
      this.processId = processId;
      this.setProcessIdIsSet(true);
      return this;
   }

   public void unsetProcessId() {
      this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 8);
   }

   /**
    * Bit 8 lies above the low byte, which is why the bit field is a short rather than a byte.
    */
   public boolean isSetProcessId() {
      return EncodingUtils.testBit(this.__isset_bitfield, 8);
   }

   public void setProcessIdIsSet(boolean value) {
      this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 8, value);
   }

   /**
    * Generic setter keyed by _Fields. A null value unsets the field; otherwise the value is cast
    * to the field's Java type and passed to the typed setter, which sets the presence bit for
    * primitives. For example, setFieldValue(TRACE_ID, 42L) unboxes to 42 and sets bit 0. A value
    * of the wrong type fails the cast with ClassCastException.
    */
   public void setFieldValue(_Fields field, Object value) {
      switch(field) {
      case NAME:
         if (value == null) {
            this.unsetName();
         } else {
            this.setName((String)value);
         }
         break;
      case SERVICE_NAME:
         if (value == null) {
            this.unsetServiceName();
         } else {
            this.setServiceName((String)value);
         }
         break;
      case HOST_IP:
         if (value == null) {
            this.unsetHostIp();
         } else {
            this.setHostIp((String)value);
         }
         break;
      case SPAN_TYPE:
         if (value == null) {
            this.unsetSpanType();
         } else {
            this.setSpanType((SpanType)value);
         }
         break;
      case TRACE_ID:
         if (value == null) {
            this.unsetTraceId();
         } else {
            this.setTraceId((Long)value);
         }
         break;
      case SPAN_ID:
         if (value == null) {
            this.unsetSpanId();
         } else {
            this.setSpanId((Long)value);
         }
         break;
      case PARENT_ID:
         if (value == null) {
            this.unsetParentId();
         } else {
            this.setParentId((Long)value);
         }
         break;
      case START_TIME:
         if (value == null) {
            this.unsetStartTime();
         } else {
            this.setStartTime((Long)value);
         }
         break;
      case STOP_TIME:
         if (value == null) {
            this.unsetStopTime();
         } else {
            this.setStopTime((Long)value);
         }
         break;
      case LOG_EVENTS:
         if (value == null) {
            this.unsetLogEvents();
         } else {
            // A raw List cast: element types are not checked here, so a list holding something
            // other than LogEvent goes unnoticed until it is written or compared.
            this.setLogEvents((List)value);
         }
         break;
      case UNFINISHED:
         if (value == null) {
            this.unsetUnfinished();
         } else {
            // A Boolean is unboxed here, so setFieldValue(UNFINISHED, false) marks the field
            // present with the value false, unlike passing null, which unsets it.
            this.setUnfinished((Boolean)value);
         }
         break;
      case THREAD_ID:
         if (value == null) {
            this.unsetThreadId();
         } else {
            this.setThreadId((Long)value);
         }
         break;
      case SEQUENCE_NO:
         if (value == null) {
            this.unsetSequenceNo();
         } else {
            this.setSequenceNo((Long)value);
         }
         break;
      case ROUTE:
         if (value == null) {
            this.unsetRoute();
         } else {
            this.setRoute((String)value);
         }
         break;
      case ATTRIBUTES:
         if (value == null) {
            this.unsetAttributes();
         } else {
            // A raw Map cast; its key and value types are not checked here.
            this.setAttributes((Map)value);
         }
         break;
      case APP_ID:
         if (value == null) {
            this.unsetAppId();
         } else {
            this.setAppId((String)value);
         }
         break;
      case HOST_NAME:
         if (value == null) {
            this.unsetHostName();
         } else {
            this.setHostName((String)value);
         }
         break;
      case PROCESS_ID:
         if (value == null) {
            this.unsetProcessId();
         } else {
            this.setProcessId((Long)value);
         }
      }

   }

   /**
    * Generic getter: primitives come back boxed, and the value is returned whether or not it is
    * present, so an unset sequenceNo comes back as Long 0 rather than null.
    */
   public Object getFieldValue(_Fields field) {
      switch(field) {
      case NAME:
         return this.getName();
      case SERVICE_NAME:
         return this.getServiceName();
      case HOST_IP:
         return this.getHostIp();
      case SPAN_TYPE:
         return this.getSpanType();
      case TRACE_ID:
         return this.getTraceId();
      case SPAN_ID:
         return this.getSpanId();
      case PARENT_ID:
         return this.getParentId();
      case START_TIME:
         return this.getStartTime();
      case STOP_TIME:
         return this.getStopTime();
      case LOG_EVENTS:
         return this.getLogEvents();
      case UNFINISHED:
         return this.isUnfinished();
      case THREAD_ID:
         return this.getThreadId();
      case SEQUENCE_NO:
         return this.getSequenceNo();
      case ROUTE:
         return this.getRoute();
      case ATTRIBUTES:
         return this.getAttributes();
      case APP_ID:
         return this.getAppId();
      case HOST_NAME:
         return this.getHostName();
      case PROCESS_ID:
         return this.getProcessId();
      default:
         throw new IllegalStateException();
      }
   }

   /**
    * Generic presence check: a null field throws IllegalArgumentException, and each constant
    * delegates to its own isSet method (a null test for references, a bit test for primitives).
    */
   public boolean isSet(_Fields field) {
      if (field == null) {
         throw new IllegalArgumentException();
      } else {
         switch(field) {
         case NAME:
            return this.isSetName();
         case SERVICE_NAME:
            return this.isSetServiceName();
         case HOST_IP:
            return this.isSetHostIp();
         case SPAN_TYPE:
            return this.isSetSpanType();
         case TRACE_ID:
            return this.isSetTraceId();
         case SPAN_ID:
            return this.isSetSpanId();
         case PARENT_ID:
            return this.isSetParentId();
         case START_TIME:
            return this.isSetStartTime();
         case STOP_TIME:
            return this.isSetStopTime();
         case LOG_EVENTS:
            return this.isSetLogEvents();
         case UNFINISHED:
            return this.isSetUnfinished();
         case THREAD_ID:
            return this.isSetThreadId();
         case SEQUENCE_NO:
            return this.isSetSequenceNo();
         case ROUTE:
            return this.isSetRoute();
         case ATTRIBUTES:
            return this.isSetAttributes();
         case APP_ID:
            return this.isSetAppId();
         case HOST_NAME:
            return this.isSetHostName();
         case PROCESS_ID:
            return this.isSetProcessId();
         default:
            throw new IllegalStateException();
         }
      }
   }

   /**
    * Any non-Span argument, including null, is unequal; a Span goes to the field-by-field
    * comparison below.
    */
   public boolean equals(Object that) {
      if (that == null) {
         return false;
      } else {
         return that instanceof Span ? this.equals((Span)that) : false;
      }
   }

   /**
    * For each field in id order, the two spans must agree on presence and, when both have it, on
    * value; the first mismatch returns false.
    */
   public boolean equals(Span that) {
      if (that == null) {
         return false;
      } else {
         // Reference fields use isSet, that is non-null, so a null name on both sides counts as
         // equal on this field.
         boolean this_present_name = this.isSetName();
         boolean that_present_name = that.isSetName();
         if (this_present_name || that_present_name) {
            if (!this_present_name || !that_present_name) {
               return false;
            }

            if (!this.name.equals(that.name)) {
               return false;
            }
         }

         boolean this_present_serviceName = this.isSetServiceName();
         boolean that_present_serviceName = that.isSetServiceName();
         if (this_present_serviceName || that_present_serviceName) {
            if (!this_present_serviceName || !that_present_serviceName) {
               return false;
            }

            if (!this.serviceName.equals(that.serviceName)) {
               return false;
            }
         }

         boolean this_present_hostIp = this.isSetHostIp();
         boolean that_present_hostIp = that.isSetHostIp();
         if (this_present_hostIp || that_present_hostIp) {
            if (!this_present_hostIp || !that_present_hostIp) {
               return false;
            }

            if (!this.hostIp.equals(that.hostIp)) {
               return false;
            }
         }

         boolean this_present_spanType = this.isSetSpanType();
         boolean that_present_spanType = that.isSetSpanType();
         if (this_present_spanType || that_present_spanType) {
            if (!this_present_spanType || !that_present_spanType) {
               return false;
            }

            // Enum constants are singletons, so equals here amounts to identity.
            if (!this.spanType.equals(that.spanType)) {
               return false;
            }
         }

         // For the seven required primitives both presence flags are fixed at true, so the bit
         // field is ignored and only the values are compared. A fresh span whose traceId was never
         // set matches one with setTraceId(0) on this field.
         boolean this_present_traceId = true;
         boolean that_present_traceId = true;
         if (this_present_traceId || that_present_traceId) {
            if (!this_present_traceId || !that_present_traceId) {
               return false;
            }

            if (this.traceId != that.traceId) {
               return false;
            }
         }

         boolean this_present_spanId = true;
         boolean that_present_spanId = true;
         if (this_present_spanId || that_present_spanId) {
            if (!this_present_spanId || !that_present_spanId) {
               return false;
            }

            if (this.spanId != that.spanId) {
               return false;
            }
         }

         boolean this_present_parentId = true;
         boolean that_present_parentId = true;
         if (this_present_parentId || that_present_parentId) {
            if (!this_present_parentId || !that_present_parentId) {
               return false;
            }

            if (this.parentId != that.parentId) {
               return false;
            }
         }

         boolean this_present_startTime = true;
         boolean that_present_startTime = true;
         if (this_present_startTime || that_present_startTime) {
            if (!this_present_startTime || !that_present_startTime) {
               return false;
            }

            if (this.startTime != that.startTime) {
               return false;
            }
         }

         boolean this_present_stopTime = true;
         boolean that_present_stopTime = true;
         if (this_present_stopTime || that_present_stopTime) {
            if (!this_present_stopTime || !that_present_stopTime) {
               return false;
            }

            if (this.stopTime != that.stopTime) {
               return false;
            }
         }

         // Delegates to List.equals, which compares elements pairwise in order using
         // LogEvent.equals.
         boolean this_present_logEvents = this.isSetLogEvents();
         boolean that_present_logEvents = that.isSetLogEvents();
         if (this_present_logEvents || that_present_logEvents) {
            if (!this_present_logEvents || !that_present_logEvents) {
               return false;
            }

            if (!this.logEvents.equals(that.logEvents)) {
               return false;
            }
         }

         boolean this_present_unfinished = true;
         boolean that_present_unfinished = true;
         if (this_present_unfinished || that_present_unfinished) {
            if (!this_present_unfinished || !that_present_unfinished) {
               return false;
            }

            if (this.unfinished != that.unfinished) {
               return false;
            }
         }

         boolean this_present_threadId = true;
         boolean that_present_threadId = true;
         if (this_present_threadId || that_present_threadId) {
            if (!this_present_threadId || !that_present_threadId) {
               return false;
            }

            if (this.threadId != that.threadId) {
               return false;
            }
         }

         // The two optional primitives do consult the bit field: if both spans have sequenceNo
         // unset, their stored numbers are not compared at all.
         boolean this_present_sequenceNo = this.isSetSequenceNo();
         boolean that_present_sequenceNo = that.isSetSequenceNo();
         if (this_present_sequenceNo || that_present_sequenceNo) {
            if (!this_present_sequenceNo || !that_present_sequenceNo) {
               return false;
            }

            if (this.sequenceNo != that.sequenceNo) {
               return false;
            }
         }

         boolean this_present_route = this.isSetRoute();
         boolean that_present_route = that.isSetRoute();
         if (this_present_route || that_present_route) {
            if (!this_present_route || !that_present_route) {
               return false;
            }

            if (!this.route.equals(that.route)) {
               return false;
            }
         }

         boolean this_present_attributes = this.isSetAttributes();
         boolean that_present_attributes = that.isSetAttributes();
         if (this_present_attributes || that_present_attributes) {
            if (!this_present_attributes || !that_present_attributes) {
               return false;
            }

            // Map.equals compares entries regardless of iteration order.
            if (!this.attributes.equals(that.attributes)) {
               return false;
            }
         }

         boolean this_present_appId = this.isSetAppId();
         boolean that_present_appId = that.isSetAppId();
         if (this_present_appId || that_present_appId) {
            if (!this_present_appId || !that_present_appId) {
               return false;
            }

            if (!this.appId.equals(that.appId)) {
               return false;
            }
         }

         boolean this_present_hostName = this.isSetHostName();
         boolean that_present_hostName = that.isSetHostName();
         if (this_present_hostName || that_present_hostName) {
            if (!this_present_hostName || !that_present_hostName) {
               return false;
            }

            if (!this.hostName.equals(that.hostName)) {
               return false;
            }
         }

         boolean this_present_processId = this.isSetProcessId();
         boolean that_present_processId = that.isSetProcessId();
         if (this_present_processId || that_present_processId) {
            if (!this_present_processId || !that_present_processId) {
               return false;
            }

            if (this.processId != that.processId) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Builds a list of presence flags followed by values, using the same presence rules as equals,
    * so spans that are equal produce the same list and the same hash.
    */
   public int hashCode() {
      List<Object> list = new ArrayList();
      boolean present_name = this.isSetName();
      list.add(present_name);
      if (present_name) {
         list.add(this.name);
      }

      boolean present_serviceName = this.isSetServiceName();
      list.add(present_serviceName);
      if (present_serviceName) {
         list.add(this.serviceName);
      }

      boolean present_hostIp = this.isSetHostIp();
      list.add(present_hostIp);
      if (present_hostIp) {
         list.add(this.hostIp);
      }

      boolean present_spanType = this.isSetSpanType();
      list.add(present_spanType);
      if (present_spanType) {
         // Adds the enum's int value rather than the enum object, because an enum's own hashCode
         // is identity-based and could differ between JVM runs.
         list.add(this.spanType.getValue());
      }

      // The required primitives always add true and their value, matching equals, which ignores
      // their bits.
      boolean present_traceId = true;
      list.add(present_traceId);
      if (present_traceId) {
         list.add(this.traceId);
      }

      boolean present_spanId = true;
      list.add(present_spanId);
      if (present_spanId) {
         list.add(this.spanId);
      }

      boolean present_parentId = true;
      list.add(present_parentId);
      if (present_parentId) {
         list.add(this.parentId);
      }

      boolean present_startTime = true;
      list.add(present_startTime);
      if (present_startTime) {
         list.add(this.startTime);
      }

      boolean present_stopTime = true;
      list.add(present_stopTime);
      if (present_stopTime) {
         list.add(this.stopTime);
      }

      boolean present_logEvents = this.isSetLogEvents();
      list.add(present_logEvents);
      if (present_logEvents) {
         list.add(this.logEvents);
      }

      boolean present_unfinished = true;
      list.add(present_unfinished);
      if (present_unfinished) {
         list.add(this.unfinished);
      }

      boolean present_threadId = true;
      list.add(present_threadId);
      if (present_threadId) {
         list.add(this.threadId);
      }

      // Optional primitives add their value only when the bit is set, so an unset sequenceNo with
      // a stale number hashes the same as one that was never touched.
      boolean present_sequenceNo = this.isSetSequenceNo();
      list.add(present_sequenceNo);
      if (present_sequenceNo) {
         list.add(this.sequenceNo);
      }

      boolean present_route = this.isSetRoute();
      list.add(present_route);
      if (present_route) {
         list.add(this.route);
      }

      boolean present_attributes = this.isSetAttributes();
      list.add(present_attributes);
      if (present_attributes) {
         list.add(this.attributes);
      }

      boolean present_appId = this.isSetAppId();
      list.add(present_appId);
      if (present_appId) {
         list.add(this.appId);
      }

      boolean present_hostName = this.isSetHostName();
      list.add(present_hostName);
      if (present_hostName) {
         list.add(this.hostName);
      }

      boolean present_processId = this.isSetProcessId();
      list.add(present_processId);
      if (present_processId) {
         list.add(this.processId);
      }

      // List.hashCode folds the elements with the usual multiply-by-31 scheme, so the result
      // depends on the order of the fields.
      return list.hashCode();
   }

   /**
    * Orders spans field by field in id order, and the first field that differs decides the result.
    * Each field compares presence first: Boolean false sorts before true, so a span lacking a
    * field sorts before one that has it. For example, if only this span has a name,
    * Boolean(true).compareTo(false) is 1 and this span sorts after the other.
    */
   public int compareTo(Span other) {
      // When the runtime classes differ, for instance a subclass against a Span, the class names
      // decide the order.
      if (!this.getClass().equals(other.getClass())) {
         return this.getClass().getName().compareTo(other.getClass().getName());
      } else {
         int lastComparison = 0;
         lastComparison = Boolean.valueOf(this.isSetName()).compareTo(other.isSetName());
         if (lastComparison != 0) {
            return lastComparison;
         } else {
            // Values are compared only when both spans have the field; equal presence together
            // with this check means the other span's value is present too.
            if (this.isSetName()) {
               lastComparison = TBaseHelper.compareTo(this.name, other.name);
               if (lastComparison != 0) {
                  return lastComparison;
               }
            }

            lastComparison = Boolean.valueOf(this.isSetServiceName()).compareTo(other.isSetServiceName());
            if (lastComparison != 0) {
               return lastComparison;
            } else {
               if (this.isSetServiceName()) {
                  lastComparison = TBaseHelper.compareTo(this.serviceName, other.serviceName);
                  if (lastComparison != 0) {
                     return lastComparison;
                  }
               }

               lastComparison = Boolean.valueOf(this.isSetHostIp()).compareTo(other.isSetHostIp());
               if (lastComparison != 0) {
                  return lastComparison;
               } else {
                  if (this.isSetHostIp()) {
                     lastComparison = TBaseHelper.compareTo(this.hostIp, other.hostIp);
                     if (lastComparison != 0) {
                        return lastComparison;
                     }
                  }

                  lastComparison = Boolean.valueOf(this.isSetSpanType()).compareTo(other.isSetSpanType());
                  if (lastComparison != 0) {
                     return lastComparison;
                  } else {
                     if (this.isSetSpanType()) {
                        lastComparison = TBaseHelper.compareTo(this.spanType, other.spanType);
                        if (lastComparison != 0) {
                           return lastComparison;
                        }
                     }

                     // Unlike equals, primitive presence here comes from the bit field, so a span
                     // whose traceId bit is clear sorts before one with the bit set, whatever the
                     // values.
                     lastComparison = Boolean.valueOf(this.isSetTraceId()).compareTo(other.isSetTraceId());
                     if (lastComparison != 0) {
                        return lastComparison;
                     } else {
                        if (this.isSetTraceId()) {
                           lastComparison = TBaseHelper.compareTo(this.traceId, other.traceId);
                           if (lastComparison != 0) {
                              return lastComparison;
                           }
                        }

                        lastComparison = Boolean.valueOf(this.isSetSpanId()).compareTo(other.isSetSpanId());
                        if (lastComparison != 0) {
                           return lastComparison;
                        } else {
                           if (this.isSetSpanId()) {
                              lastComparison = TBaseHelper.compareTo(this.spanId, other.spanId);
                              if (lastComparison != 0) {
                                 return lastComparison;
                              }
                           }

                           lastComparison = Boolean.valueOf(this.isSetParentId()).compareTo(other.isSetParentId());
                           if (lastComparison != 0) {
                              return lastComparison;
                           } else {
                              if (this.isSetParentId()) {
                                 lastComparison = TBaseHelper.compareTo(this.parentId, other.parentId);
                                 if (lastComparison != 0) {
                                    return lastComparison;
                                 }
                              }

                              lastComparison = Boolean.valueOf(this.isSetStartTime()).compareTo(other.isSetStartTime());
                              if (lastComparison != 0) {
                                 return lastComparison;
                              } else {
                                 if (this.isSetStartTime()) {
                                    lastComparison = TBaseHelper.compareTo(this.startTime, other.startTime);
                                    if (lastComparison != 0) {
                                       return lastComparison;
                                    }
                                 }

                                 lastComparison = Boolean.valueOf(this.isSetStopTime()).compareTo(other.isSetStopTime());
                                 if (lastComparison != 0) {
                                    return lastComparison;
                                 } else {
                                    if (this.isSetStopTime()) {
                                       lastComparison = TBaseHelper.compareTo(this.stopTime, other.stopTime);
                                       if (lastComparison != 0) {
                                          return lastComparison;
                                       }
                                    }

                                    lastComparison = Boolean.valueOf(this.isSetLogEvents()).compareTo(other.isSetLogEvents());
                                    if (lastComparison != 0) {
                                       return lastComparison;
                                    } else {
                                       if (this.isSetLogEvents()) {
                                          lastComparison = TBaseHelper.compareTo(this.logEvents, other.logEvents);
                                          if (lastComparison != 0) {
                                             return lastComparison;
                                          }
                                       }

                                       lastComparison = Boolean.valueOf(this.isSetUnfinished()).compareTo(other.isSetUnfinished());
                                       if (lastComparison != 0) {
                                          return lastComparison;
                                       } else {
                                          if (this.isSetUnfinished()) {
                                             // TBaseHelper.compareTo on booleans puts false before
                                             // true.
                                             lastComparison = TBaseHelper.compareTo(this.unfinished, other.unfinished);
                                             if (lastComparison != 0) {
                                                return lastComparison;
                                             }
                                          }

                                          lastComparison = Boolean.valueOf(this.isSetThreadId()).compareTo(other.isSetThreadId());
                                          if (lastComparison != 0) {
                                             return lastComparison;
                                          } else {
                                             if (this.isSetThreadId()) {
                                                lastComparison = TBaseHelper.compareTo(this.threadId, other.threadId);
                                                if (lastComparison != 0) {
                                                   return lastComparison;
                                                }
                                             }

                                             lastComparison = Boolean.valueOf(this.isSetSequenceNo()).compareTo(other.isSetSequenceNo());
                                             if (lastComparison != 0) {
                                                return lastComparison;
                                             } else {
                                                if (this.isSetSequenceNo()) {
                                                   lastComparison = TBaseHelper.compareTo(this.sequenceNo, other.sequenceNo);
                                                   if (lastComparison != 0) {
                                                      return lastComparison;
                                                   }
                                                }

                                                lastComparison = Boolean.valueOf(this.isSetRoute()).compareTo(other.isSetRoute());
                                                if (lastComparison != 0) {
                                                   return lastComparison;
                                                } else {
                                                   if (this.isSetRoute()) {
                                                      lastComparison = TBaseHelper.compareTo(this.route, other.route);
                                                      if (lastComparison != 0) {
                                                         return lastComparison;
                                                      }
                                                   }

                                                   lastComparison = Boolean.valueOf(this.isSetAttributes()).compareTo(other.isSetAttributes());
                                                   if (lastComparison != 0) {
                                                      return lastComparison;
                                                   } else {
                                                      if (this.isSetAttributes()) {
                                                         lastComparison = TBaseHelper.compareTo(this.attributes, other.attributes);
                                                         if (lastComparison != 0) {
                                                            return lastComparison;
                                                         }
                                                      }

                                                      lastComparison = Boolean.valueOf(this.isSetAppId()).compareTo(other.isSetAppId());
                                                      if (lastComparison != 0) {
                                                         return lastComparison;
                                                      } else {
                                                         if (this.isSetAppId()) {
                                                            lastComparison = TBaseHelper.compareTo(this.appId, other.appId);
                                                            if (lastComparison != 0) {
                                                               return lastComparison;
                                                            }
                                                         }

                                                         lastComparison = Boolean.valueOf(this.isSetHostName()).compareTo(other.isSetHostName());
                                                         if (lastComparison != 0) {
                                                            return lastComparison;
                                                         } else {
                                                            if (this.isSetHostName()) {
                                                               lastComparison = TBaseHelper.compareTo(this.hostName, other.hostName);
                                                               if (lastComparison != 0) {
                                                                  return lastComparison;
                                                               }
                                                            }

                                                            lastComparison = Boolean.valueOf(this.isSetProcessId()).compareTo(other.isSetProcessId());
                                                            if (lastComparison != 0) {
                                                               return lastComparison;
                                                            } else {
                                                               if (this.isSetProcessId()) {
                                                                  lastComparison = TBaseHelper.compareTo(this.processId, other.processId);
                                                                  if (lastComparison != 0) {
                                                                     return lastComparison;
                                                                  }
                                                               }

                                                               // Reached only when every field ties in both
                                                               // presence and value.
                                                               return 0;
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Returns null for an id outside 1 to 18.
    */
   public _Fields fieldForId(int fieldId) {
      return Span._Fields.findByThriftId(fieldId);
   }

   /**
    * Looks up the factory for the protocol's scheme class and reads into this instance. Nothing is
    * cleared first, so with the standard scheme any field missing from the input keeps its earlier
    * value and presence.
    */
   public void read(TProtocol iprot) throws TException {
      ((SchemeFactory)schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
   }

   /**
    * Writes using the encoder matched to the protocol's scheme class: the tagged standard scheme
    * validates first, while the tuple scheme writes positionally.
    */
   public void write(TProtocol oprot) throws TException {
      ((SchemeFactory)schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
   }

   /**
    * Lists the required fields always, printing null references as "null", and lists the optional
    * fields only when present, in id order.
    */
   public String toString() {
      StringBuilder sb = new StringBuilder("Span(");
      boolean first = true;
      sb.append("name:");
      if (this.name == null) {
         sb.append("null");
      } else {
         sb.append(this.name);
      }

      // After the first required field, first is always false, so every later field, required or
      // optional, is preceded by ", ".
      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("serviceName:");
      if (this.serviceName == null) {
         sb.append("null");
      } else {
         sb.append(this.serviceName);
      }

      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("hostIp:");
      if (this.hostIp == null) {
         sb.append("null");
      } else {
         sb.append(this.hostIp);
      }

      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("spanType:");
      if (this.spanType == null) {
         sb.append("null");
      } else {
         sb.append(this.spanType);
      }

      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("traceId:");
      sb.append(this.traceId);
      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("spanId:");
      sb.append(this.spanId);
      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("parentId:");
      sb.append(this.parentId);
      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("startTime:");
      sb.append(this.startTime);
      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("stopTime:");
      sb.append(this.stopTime);
      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("logEvents:");
      if (this.logEvents == null) {
         sb.append("null");
      } else {
         sb.append(this.logEvents);
      }

      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("unfinished:");
      sb.append(this.unfinished);
      first = false;
      if (!first) {
         sb.append(", ");
      }

      sb.append("threadId:");
      sb.append(this.threadId);
      first = false;
      // Optional fields appear only when present. For example, a span with only route set among
      // the optional fields ends with "threadId:7, route:/x)".
      if (this.isSetSequenceNo()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("sequenceNo:");
         sb.append(this.sequenceNo);
         first = false;
      }

      if (this.isSetRoute()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("route:");
         if (this.route == null) {
            sb.append("null");
         } else {
            sb.append(this.route);
         }

         first = false;
      }

      if (this.isSetAttributes()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("attributes:");
         if (this.attributes == null) {
            sb.append("null");
         } else {
            sb.append(this.attributes);
         }

         first = false;
      }

      if (this.isSetAppId()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("appId:");
         if (this.appId == null) {
            sb.append("null");
         } else {
            sb.append(this.appId);
         }

         first = false;
      }

      if (this.isSetHostName()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("hostName:");
         if (this.hostName == null) {
            sb.append("null");
         } else {
            sb.append(this.hostName);
         }

         first = false;
      }

      if (this.isSetProcessId()) {
         if (!first) {
            sb.append(", ");
         }

         sb.append("processId:");
         sb.append(this.processId);
         first = false;
      }

      sb.append(")");
      return sb.toString();
   }

   /**
    * Checks only the five required reference fields, in id order, and throws TProtocolException
    * for the first one that is null, with the whole span printed in the message. Required
    * primitives always hold a value, so their presence is checked separately by the standard
    * reader's bit tests.
    */
   public void validate() throws TException {
      if (this.name == null) {
         throw new TProtocolException("Required field 'name' was not present! Struct: " + this.toString());
      } else if (this.serviceName == null) {
         throw new TProtocolException("Required field 'serviceName' was not present! Struct: " + this.toString());
      } else if (this.hostIp == null) {
         throw new TProtocolException("Required field 'hostIp' was not present! Struct: " + this.toString());
      } else if (this.spanType == null) {
         throw new TProtocolException("Required field 'spanType' was not present! Struct: " + this.toString());
      } else if (this.logEvents == null) {
         throw new TProtocolException("Required field 'logEvents' was not present! Struct: " + this.toString());
      }
   }

   /**
    * Java serialization stores the span as Thrift compact-protocol bytes rather than as default
    * object fields. The compact protocol selects the standard scheme, which validates first, so
    * serializing a span that lacks a required reference throws IOException wrapping the
    * TProtocolException.
    */
   private void writeObject(ObjectOutputStream out) throws IOException {
      try {
         this.write(new TCompactProtocol(new TIOStreamTransport(out)));
      } catch (TException te) {
         throw new IOException(te);
      }
   }

   /**
    * Java deserialization does not run Span's constructors, so the bit field is reset here before
    * read sets the bits for the fields it finds. A TException is wrapped in IOException to fit
    * ObjectInputStream's contract.
    */
   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
         this.__isset_bitfield = 0;
         this.read(new TCompactProtocol(new TIOStreamTransport(in)));
      } catch (TException te) {
         throw new IOException(te);
      }
   }

   /**
    * Positional encoding with no field ids or types on the wire. The writer and the reader must
    * agree exactly on which fields appear and in what order, so any change to one method must be
    * mirrored in the other.
    */
   private static class SpanTupleScheme extends TupleScheme<Span> {
      private SpanTupleScheme() {
      }

      public void write(TProtocol prot, Span struct) throws TException {
         // This cast succeeds only for a TTupleProtocol, which is the protocol that reports the
         // tuple scheme and so is routed here by write.
         TTupleProtocol oprot = (TTupleProtocol)prot;
         // The twelve required fields are written first, in id order, with no tags or presence
         // flags.
         oprot.writeString(struct.name);
         oprot.writeString(struct.serviceName);
         oprot.writeString(struct.hostIp);
         // The enum travels as its int value, which the reader maps back through
         // SpanType.findByValue.
         oprot.writeI32(struct.spanType.getValue());
         oprot.writeI64(struct.traceId);
         oprot.writeI64(struct.spanId);
         oprot.writeI64(struct.parentId);
         oprot.writeI64(struct.startTime);
         oprot.writeI64(struct.stopTime);
         // The list is written as its element count followed by each LogEvent encoded by itself
         // through the same protocol.
         oprot.writeI32(struct.logEvents.size());
         Iterator logEventIterator = struct.logEvents.iterator();

         while(logEventIterator.hasNext()) {
            LogEvent _iter19 = (LogEvent)logEventIterator.next();
            _iter19.write(oprot);
         }

         oprot.writeBool(struct.unfinished);
         oprot.writeI64(struct.threadId);
         // One bit per optional field in id order: bit 0 is sequenceNo and bit 5 is processId. For
         // example, if only route and processId are present, bits 1 and 5 are set.
         BitSet optionals = new BitSet();
         if (struct.isSetSequenceNo()) {
            optionals.set(0);
         }

         if (struct.isSetRoute()) {
            optionals.set(1);
         }

         if (struct.isSetAttributes()) {
            optionals.set(2);
         }

         if (struct.isSetAppId()) {
            optionals.set(3);
         }

         if (struct.isSetHostName()) {
            optionals.set(4);
         }

         if (struct.isSetProcessId()) {
            optionals.set(5);
         }

         // Exactly six bits are written, and the reader must read the same count to stay aligned.
         oprot.writeBitSet(optionals, 6);
         // Values follow only for the bits that are set, in the same order, so the reader knows
         // what to consume from the bits alone.
         if (struct.isSetSequenceNo()) {
            oprot.writeI64(struct.sequenceNo);
         }

         if (struct.isSetRoute()) {
            oprot.writeString(struct.route);
         }

         Iterator attributeIterator;
         if (struct.isSetAttributes()) {
            // Written as an entry count, then key and value alternating for each entry. HashMap
            // iteration order is unspecified, so the same content can produce different bytes, but
            // the reader builds a map and so does not depend on that order.
            oprot.writeI32(struct.attributes.size());
            attributeIterator = struct.attributes.entrySet().iterator();

            while(attributeIterator.hasNext()) {
               Entry<String, String> _iter20 = (Entry)attributeIterator.next();
               oprot.writeString(_iter20.getKey());
               oprot.writeString(_iter20.getValue());
            }
         }

         if (struct.isSetAppId()) {
            oprot.writeString(struct.appId);
         }

         if (struct.isSetHostName()) {
            oprot.writeString(struct.hostName);
         }

         if (struct.isSetProcessId()) {
            oprot.writeI64(struct.processId);
         }

      }

      /**
       * Reads back in exactly the writer's order and marks every required field present. Unlike
       * the standard reader, it does not call validate afterwards.
       */
      public void read(TProtocol prot, Span struct) throws TException {
         TTupleProtocol iprot = (TTupleProtocol)prot;
         struct.name = iprot.readString();
         struct.setNameIsSet(true);
         struct.serviceName = iprot.readString();
         struct.setServiceNameIsSet(true);
         struct.hostIp = iprot.readString();
         struct.setHostIpIsSet(true);
         // Rebuilds the enum from its wire int through SpanType.findByValue.
         struct.spanType = SpanType.findByValue(iprot.readI32());
         struct.setSpanTypeIsSet(true);
         struct.traceId = iprot.readI64();
         struct.setTraceIdIsSet(true);
         struct.spanId = iprot.readI64();
         struct.setSpanIdIsSet(true);
         struct.parentId = iprot.readI64();
         struct.setParentIdIsSet(true);
         struct.startTime = iprot.readI64();
         struct.setStartTimeIsSet(true);
         struct.stopTime = iprot.readI64();
         struct.setStopTimeIsSet(true);
         // The TList only carries the count read from the wire; the elements are then read one by
         // one into a list presized to that count.
         TList _list21 = new TList(TType.STRUCT, iprot.readI32());
         struct.logEvents = new ArrayList(_list21.size);

         for(int _i23 = 0; _i23 < _list21.size; ++_i23) {
            LogEvent _elem22 = new LogEvent();
            _elem22.read(iprot);
            struct.logEvents.add(_elem22);
         }

         struct.setLogEventsIsSet(true);
         struct.unfinished = iprot.readBool();
         struct.setUnfinishedIsSet(true);
         struct.threadId = iprot.readI64();
         struct.setThreadIdIsSet(true);
         // Each of the six bits says whether the matching optional value follows in the stream.
         BitSet incoming = iprot.readBitSet(6);
         if (incoming.get(0)) {
            struct.sequenceNo = iprot.readI64();
            struct.setSequenceNoIsSet(true);
         }

         if (incoming.get(1)) {
            struct.route = iprot.readString();
            struct.setRouteIsSet(true);
         }

         int _i27;
         if (incoming.get(2)) {
            TMap _map24 = new TMap(TType.STRING, TType.STRING, iprot.readI32());
            // Capacity is twice the entry count so the map never resizes while being filled. For
            // example, 10 entries give a requested capacity of 20, which HashMap rounds up to 32
            // with a resize threshold of 24.
            struct.attributes = new HashMap(2 * _map24.size);

            for(_i27 = 0; _i27 < _map24.size; ++_i27) {
               String _key25 = iprot.readString();
               String _val26 = iprot.readString();
               struct.attributes.put(_key25, _val26);
            }

            struct.setAttributesIsSet(true);
         }

         if (incoming.get(3)) {
            struct.appId = iprot.readString();
            struct.setAppIdIsSet(true);
         }

         if (incoming.get(4)) {
            struct.hostName = iprot.readString();
            struct.setHostNameIsSet(true);
         }

         if (incoming.get(5)) {
            struct.processId = iprot.readI64();
            struct.setProcessIdIsSet(true);
         }

      }
   }

   /**
    * Returns a new encoder on every call; the encoders keep no state of their own.
    */
   private static class SpanTupleSchemeFactory implements SchemeFactory {
      private SpanTupleSchemeFactory() {
      }

      public Span.SpanTupleScheme getScheme() {
         return new Span.SpanTupleScheme();
      }
   }

   /**
    * Tagged encoding: each value goes out with its id and type, ending with a stop marker, so
    * readers can skip fields they do not know.
    */
   private static class SpanStandardScheme extends StandardScheme<Span> {
      private SpanStandardScheme() {
      }

      /**
       * Reads field headers until the STOP marker. A known id with the expected type is assigned
       * and its presence is marked; a wrong type or an unknown id is skipped, so data carrying
       * extra or retyped fields still reads. A repeated id overwrites the earlier value.
       */
      public void read(TProtocol iprot, Span struct) throws TException {
         iprot.readStructBegin();

         while(true) {
            TField schemeField = iprot.readFieldBegin();
            // Required checks run only once the whole struct has been read, because fields may
            // arrive in any order.
            if (schemeField.type == TType.STOP) {
               iprot.readStructEnd();
               // The seven required primitives are checked through their bits in id order, so the
               // first missing one is the one reported; validate then covers the five required
               // references.
               if (!struct.isSetTraceId()) {
                  throw new TProtocolException("Required field 'traceId' was not found in serialized data! Struct: " + this.toString());
               }

               if (!struct.isSetSpanId()) {
                  throw new TProtocolException("Required field 'spanId' was not found in serialized data! Struct: " + this.toString());
               }

               if (!struct.isSetParentId()) {
                  throw new TProtocolException("Required field 'parentId' was not found in serialized data! Struct: " + this.toString());
               }

               if (!struct.isSetStartTime()) {
                  throw new TProtocolException("Required field 'startTime' was not found in serialized data! Struct: " + this.toString());
               }

               if (!struct.isSetStopTime()) {
                  throw new TProtocolException("Required field 'stopTime' was not found in serialized data! Struct: " + this.toString());
               }

               if (!struct.isSetUnfinished()) {
                  throw new TProtocolException("Required field 'unfinished' was not found in serialized data! Struct: " + this.toString());
               }

               if (!struct.isSetThreadId()) {
                  throw new TProtocolException("Required field 'threadId' was not found in serialized data! Struct: " + this.toString());
               }

               // Leaves through validate, so a span read with any required reference missing
               // throws here even after all its primitive checks have passed.
               struct.validate();
               return;
            }

            TList _list10;
            int _i12;
            LogEvent _elem11;
            TMap _map13;
            int _i16;
            String _key14;
            String _val15;
            switch(schemeField.id) {
            case 1:
               if (schemeField.type == TType.STRING) {
                  struct.name = iprot.readString();
                  struct.setNameIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 2:
               if (schemeField.type == TType.STRING) {
                  struct.serviceName = iprot.readString();
                  struct.setServiceNameIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 3:
               if (schemeField.type == TType.STRING) {
                  struct.hostIp = iprot.readString();
                  struct.setHostIpIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 4:
               if (schemeField.type == TType.I32) {
                  // The wire int is mapped back to a SpanType constant.
                  struct.spanType = SpanType.findByValue(iprot.readI32());
                  struct.setSpanTypeIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 5:
               if (schemeField.type == TType.I64) {
                  struct.traceId = iprot.readI64();
                  struct.setTraceIdIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 6:
               if (schemeField.type == TType.I64) {
                  struct.spanId = iprot.readI64();
                  struct.setSpanIdIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 7:
               if (schemeField.type == TType.I64) {
                  struct.parentId = iprot.readI64();
                  struct.setParentIdIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 8:
               if (schemeField.type == TType.I64) {
                  struct.startTime = iprot.readI64();
                  struct.setStartTimeIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 9:
               if (schemeField.type == TType.I64) {
                  struct.stopTime = iprot.readI64();
                  struct.setStopTimeIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 10:
               if (schemeField.type == TType.LIST) {
                  // The list header supplies the element count, which sizes the ArrayList; each
                  // LogEvent then reads its own fields from the stream.
                  _list10 = iprot.readListBegin();
                  struct.logEvents = new ArrayList(_list10.size);

                  for(_i12 = 0; _i12 < _list10.size; ++_i12) {
                     _elem11 = new LogEvent();
                     _elem11.read(iprot);
                     struct.logEvents.add(_elem11);
                  }

                  // Closing the list keeps the protocol's position in step before the field end is
                  // read.
                  iprot.readListEnd();
                  struct.setLogEventsIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 11:
               if (schemeField.type == TType.BOOL) {
                  struct.unfinished = iprot.readBool();
                  struct.setUnfinishedIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 12:
               if (schemeField.type == TType.I64) {
                  struct.threadId = iprot.readI64();
                  struct.setThreadIdIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 13:
               if (schemeField.type == TType.I64) {
                  struct.sequenceNo = iprot.readI64();
                  struct.setSequenceNoIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 14:
               if (schemeField.type == TType.STRING) {
                  struct.route = iprot.readString();
                  struct.setRouteIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 15:
               if (schemeField.type == TType.MAP) {
                  // The map header gives the entry count, and each entry is a key string followed
                  // by a value string.
                  _map13 = iprot.readMapBegin();
                  // Presized to twice the entry count, as in the tuple reader, to avoid resizing
                  // while filling.
                  struct.attributes = new HashMap(2 * _map13.size);

                  for(_i16 = 0; _i16 < _map13.size; ++_i16) {
                     _key14 = iprot.readString();
                     _val15 = iprot.readString();
                     struct.attributes.put(_key14, _val15);
                  }

                  iprot.readMapEnd();
                  struct.setAttributesIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 16:
               if (schemeField.type == TType.STRING) {
                  struct.appId = iprot.readString();
                  struct.setAppIdIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 17:
               if (schemeField.type == TType.STRING) {
                  struct.hostName = iprot.readString();
                  struct.setHostNameIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            case 18:
               if (schemeField.type == TType.I64) {
                  struct.processId = iprot.readI64();
                  struct.setProcessIdIsSet(true);
               } else {
                  TProtocolUtil.skip(iprot, schemeField.type);
               }
               break;
            // Unknown ids are consumed and dropped, so data carrying extra fields still reads.
            default:
               TProtocolUtil.skip(iprot, schemeField.type);
            }

            // Runs after every field, including skipped ones, to keep the protocol aligned for the
            // next header.
            iprot.readFieldEnd();
         }
      }

      /**
       * Validates first, so a span that lacks a required reference is rejected before any bytes
       * are written. Fields then go out in id order: required primitives are always written, even
       * with their bit clear (for example a never-set traceId is sent as 0), optional primitives
       * only when their bit is set, and reference fields only when non-null.
       */
      public void write(TProtocol oprot, Span struct) throws TException {
         struct.validate();
         oprot.writeStructBegin(Span.STRUCT_DESC);
         if (struct.name != null) {
            oprot.writeFieldBegin(Span.NAME_FIELD_DESC);
            oprot.writeString(struct.name);
            oprot.writeFieldEnd();
         }

         if (struct.serviceName != null) {
            oprot.writeFieldBegin(Span.SERVICE_NAME_FIELD_DESC);
            oprot.writeString(struct.serviceName);
            oprot.writeFieldEnd();
         }

         if (struct.hostIp != null) {
            oprot.writeFieldBegin(Span.HOST_IP_FIELD_DESC);
            oprot.writeString(struct.hostIp);
            oprot.writeFieldEnd();
         }

         if (struct.spanType != null) {
            oprot.writeFieldBegin(Span.SPAN_TYPE_FIELD_DESC);
            oprot.writeI32(struct.spanType.getValue());
            oprot.writeFieldEnd();
         }

         oprot.writeFieldBegin(Span.TRACE_ID_FIELD_DESC);
         oprot.writeI64(struct.traceId);
         oprot.writeFieldEnd();
         oprot.writeFieldBegin(Span.SPAN_ID_FIELD_DESC);
         oprot.writeI64(struct.spanId);
         oprot.writeFieldEnd();
         oprot.writeFieldBegin(Span.PARENT_ID_FIELD_DESC);
         oprot.writeI64(struct.parentId);
         oprot.writeFieldEnd();
         oprot.writeFieldBegin(Span.START_TIME_FIELD_DESC);
         oprot.writeI64(struct.startTime);
         oprot.writeFieldEnd();
         oprot.writeFieldBegin(Span.STOP_TIME_FIELD_DESC);
         oprot.writeI64(struct.stopTime);
         oprot.writeFieldEnd();
         if (struct.logEvents != null) {
            oprot.writeFieldBegin(Span.LOG_EVENTS_FIELD_DESC);
            // The list header carries the element type STRUCT and the count, followed by each
            // LogEvent written by itself.
            oprot.writeListBegin(new TList(TType.STRUCT, struct.logEvents.size()));
            Iterator logEventIterator = struct.logEvents.iterator();

            while(logEventIterator.hasNext()) {
               LogEvent _iter17 = (LogEvent)logEventIterator.next();
               _iter17.write(oprot);
            }

            oprot.writeListEnd();
            oprot.writeFieldEnd();
         }

         oprot.writeFieldBegin(Span.UNFINISHED_FIELD_DESC);
         oprot.writeBool(struct.unfinished);
         oprot.writeFieldEnd();
         oprot.writeFieldBegin(Span.THREAD_ID_FIELD_DESC);
         oprot.writeI64(struct.threadId);
         oprot.writeFieldEnd();
         // An optional primitive is sent only when its bit is set, so the receiving reader leaves
         // the field unset rather than seeing a 0.
         if (struct.isSetSequenceNo()) {
            oprot.writeFieldBegin(Span.SEQUENCE_NO_FIELD_DESC);
            oprot.writeI64(struct.sequenceNo);
            oprot.writeFieldEnd();
         }

         // For reference fields, being non-null and being set are the same test, so route is
         // written exactly when it holds a value.
         if (struct.route != null && struct.isSetRoute()) {
            oprot.writeFieldBegin(Span.ROUTE_FIELD_DESC);
            oprot.writeString(struct.route);
            oprot.writeFieldEnd();
         }

         if (struct.attributes != null && struct.isSetAttributes()) {
            oprot.writeFieldBegin(Span.ATTRIBUTES_FIELD_DESC);
            // The map header declares string keys and values and the entry count before the pairs
            // are written.
            oprot.writeMapBegin(new TMap(TType.STRING, TType.STRING, struct.attributes.size()));
            Iterator attributeIterator = struct.attributes.entrySet().iterator();

            while(attributeIterator.hasNext()) {
               Entry<String, String> _iter18 = (Entry)attributeIterator.next();
               oprot.writeString(_iter18.getKey());
               oprot.writeString(_iter18.getValue());
            }

            oprot.writeMapEnd();
            oprot.writeFieldEnd();
         }

         if (struct.appId != null && struct.isSetAppId()) {
            oprot.writeFieldBegin(Span.APP_ID_FIELD_DESC);
            oprot.writeString(struct.appId);
            oprot.writeFieldEnd();
         }

         if (struct.hostName != null && struct.isSetHostName()) {
            oprot.writeFieldBegin(Span.HOST_NAME_FIELD_DESC);
            oprot.writeString(struct.hostName);
            oprot.writeFieldEnd();
         }

         if (struct.isSetProcessId()) {
            oprot.writeFieldBegin(Span.PROCESS_ID_FIELD_DESC);
            oprot.writeI64(struct.processId);
            oprot.writeFieldEnd();
         }

         // The stop marker ends the struct and is what ends the standard reader's loop.
         oprot.writeFieldStop();
         oprot.writeStructEnd();
      }
   }

   /**
    * Returns a new standard encoder on every call.
    */
   private static class SpanStandardSchemeFactory implements SchemeFactory {
      private SpanStandardSchemeFactory() {
      }

      public Span.SpanStandardScheme getScheme() {
         return new Span.SpanStandardScheme();
      }
   }

   /**
    * One constant per field, carrying its wire id and name; the generic accessors, the metadata
    * map and fieldForId all key on these constants.
    */
   public static enum _Fields implements TFieldIdEnum {
      NAME((short)1, "name"),
      SERVICE_NAME((short)2, "serviceName"),
      HOST_IP((short)3, "hostIp"),
      SPAN_TYPE((short)4, "spanType"),
      TRACE_ID((short)5, "traceId"),
      SPAN_ID((short)6, "spanId"),
      PARENT_ID((short)7, "parentId"),
      START_TIME((short)8, "startTime"),
      STOP_TIME((short)9, "stopTime"),
      LOG_EVENTS((short)10, "logEvents"),
      UNFINISHED((short)11, "unfinished"),
      THREAD_ID((short)12, "threadId"),
      SEQUENCE_NO((short)13, "sequenceNo"),
      ROUTE((short)14, "route"),
      ATTRIBUTES((short)15, "attributes"),
      APP_ID((short)16, "appId"),
      HOST_NAME((short)17, "hostName"),
      PROCESS_ID((short)18, "processId");

      /**
       * Maps a field name to its constant; filled once by the static block at the end of this
       * enum.
       */
      private static final Map<String, Span._Fields> byName = new HashMap();
      private final short _thriftId;
      private final String _fieldName;

      /**
       * A switch on the wire id; any id other than 1 to 18 returns null.
       */
      public static Span._Fields findByThriftId(int fieldId) {
         switch(fieldId) {
         case 1:
            return NAME;
         case 2:
            return SERVICE_NAME;
         case 3:
            return HOST_IP;
         case 4:
            return SPAN_TYPE;
         case 5:
            return TRACE_ID;
         case 6:
            return SPAN_ID;
         case 7:
            return PARENT_ID;
         case 8:
            return START_TIME;
         case 9:
            return STOP_TIME;
         case 10:
            return LOG_EVENTS;
         case 11:
            return UNFINISHED;
         case 12:
            return THREAD_ID;
         case 13:
            return SEQUENCE_NO;
         case 14:
            return ROUTE;
         case 15:
            return ATTRIBUTES;
         case 16:
            return APP_ID;
         case 17:
            return HOST_NAME;
         case 18:
            return PROCESS_ID;
         default:
            return null;
         }
      }

      /**
       * Like findByThriftId, but an unknown id throws IllegalArgumentException naming the id
       * instead of returning null.
       */
      public static Span._Fields findByThriftIdOrThrow(int fieldId) {
         Span._Fields fields = findByThriftId(fieldId);
         if (fields == null) {
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
         } else {
            return fields;
         }
      }

      /**
       * The lookup is exact and case-sensitive, so "traceId" finds TRACE_ID while "TRACE_ID"
       * returns null.
       */
      public static Span._Fields findByName(String name) {
         return (Span._Fields)byName.get(name);
      }

      /**
       * Stores the wire id and the name used in the metadata and in toString.
       */
      private _Fields(short thriftId, String fieldName) {
         this._thriftId = thriftId;
         this._fieldName = fieldName;
      }

      public short getThriftFieldId() {
         return this._thriftId;
      }

      public String getFieldName() {
         return this._fieldName;
      }

      static {
         // Enum constants are created before this block runs, so all eighteen names go into
         // byName, keyed by getFieldName.
         Span._Fields[] allFields = (Span._Fields[])EnumSet.allOf(Span._Fields.class).toArray(new Span._Fields[0]);
         int count = allFields.length;

         for(int i = 0; i < count; ++i) {
            Span._Fields field = allFields[i];
            byName.put(field.getFieldName(), field);
         }

      }
   }
}
