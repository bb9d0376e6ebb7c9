/*
 * Runs a single agent that moves trace, metric and log data through three Disruptor ring buffers,
 * each drained by one BatchEventProcessor on its own thread of a three-thread pool. Callers
 * publish through the producers returned by getMessageProducer and getMetricsProducer. The
 * handlers of those two rings are built with the Kafka message producer, so their output lands on
 * the third ring, whose handler is the last stage. Everything is wired when the class loads, and a
 * JVM shutdown hook halts the processors and then the handlers.
 */
package com.meltero.clog.agent;

import com.meltero.clog.agent.config.LogConfig;
import com.meltero.clog.agent.works.ClogThreadFactory;
import com.meltero.clog.agent.works.events.KafkaEvent;
import com.meltero.clog.agent.works.events.MetricsEvent;
import com.meltero.clog.agent.works.events.TBaseEvent;
import com.meltero.clog.agent.works.handler.KafkaEventHandler;
import com.meltero.clog.agent.works.handler.MetricsEventHandler;
import com.meltero.clog.agent.works.handler.TBaseEventHandler;
import com.meltero.clog.agent.works.producers.KafkaMessageProducer;
import com.meltero.clog.agent.works.producers.MetricsEventProducer;
import com.meltero.clog.agent.works.producers.TBaseEventProducer;
import com.meltero.clog.common.utils.HostUtil;
import com.meltero.clog.models.thrift.Chunk;
import com.lmax.disruptor.BatchEventProcessor;
import com.lmax.disruptor.BlockingWaitStrategy;
import com.lmax.disruptor.RingBuffer;
import com.lmax.disruptor.SequenceBarrier;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Agent manager for collect trace, metric, log data and then send to kafka
 * <p/>
 * Implement via disruptor
 */
public class AgentManager {
    /**
     * Declared before instance so it is initialized first; the constructor logs through it, and
     * swapping the two declarations would make that call see null.
     */
    private static Logger logger = Logger.getLogger(AgentManager.class.getName());

    private static AgentManager instance = new AgentManager();

    /**
     * 8 << 10 is 8192, a power of two as Disruptor ring sizes must be; each of the three rings
     * preallocates this many slots.
     */
    private static final int BUFFER_SIZE = 8 << 10;
    /**
     * One pool thread per batch processor; each processor loops until halted, so fewer threads
     * would leave a ring undrained.
     */
    private static final int NUM_EVENT_PROCESSORS = 3;

    private final ExecutorService executor = Executors.newFixedThreadPool(NUM_EVENT_PROCESSORS, ClogThreadFactory.getInstance());

    /**
     * Multi-producer rings because any application thread may publish; BlockingWaitStrategy parks
     * the consumer thread on a lock when its ring is empty instead of spinning.
     */
    private final RingBuffer<TBaseEvent> tbaseRingBuffer =
            RingBuffer.createMultiProducer(TBaseEvent.FACTORY, BUFFER_SIZE,
                    new BlockingWaitStrategy());

    private final RingBuffer<MetricsEvent> metricRingBuffer =
            RingBuffer.createMultiProducer(MetricsEvent.FACTORY, BUFFER_SIZE,
                    new BlockingWaitStrategy());

    private final RingBuffer<KafkaEvent> kafkaRingBuffer =
            RingBuffer.createMultiProducer(KafkaEvent.FACTORY, BUFFER_SIZE,
                    new BlockingWaitStrategy());


    private final SequenceBarrier tbaseSequenceBarrier = tbaseRingBuffer.newBarrier();
    private final SequenceBarrier metricsSequenceBarrier = metricRingBuffer.newBarrier();
    private final SequenceBarrier kafkaSequenceBarrier = kafkaRingBuffer.newBarrier();

    private final TBaseEventProducer tbaseEventProducer = new TBaseEventProducer(tbaseRingBuffer);
    private final MetricsEventProducer metricsEventProducer = new MetricsEventProducer(metricRingBuffer);
    private final KafkaMessageProducer kafkaMessageProducer = new KafkaMessageProducer(kafkaRingBuffer);

    /**
     * The trace and metrics handlers share one Kafka message producer, so both feed the same third
     * ring.
     */
    private final TBaseEventHandler tbaseEventHandler = new TBaseEventHandler(kafkaMessageProducer);
    private final MetricsEventHandler metricsEventHandler = new MetricsEventHandler(kafkaMessageProducer);
    private final KafkaEventHandler kafkaEventHandler = new KafkaEventHandler();

    private final BatchEventProcessor<TBaseEvent> tbaseBatchProcessor =
            new BatchEventProcessor<TBaseEvent>(tbaseRingBuffer, tbaseSequenceBarrier, tbaseEventHandler);
    private final BatchEventProcessor<MetricsEvent> metricsBatchProcessor =
            new BatchEventProcessor<MetricsEvent>(metricRingBuffer, metricsSequenceBarrier, metricsEventHandler);
    private final BatchEventProcessor<KafkaEvent> kafkaBatchProcessor =
            new BatchEventProcessor<KafkaEvent>(kafkaRingBuffer, kafkaSequenceBarrier, kafkaEventHandler);

    public static AgentManager getInstance() {
        return instance;
    }

    private AgentManager() {
        logger.info("disruptor bufferSize:" + BUFFER_SIZE + " with BlockingWaitStrategy");

        // Each ring is gated on its processor's sequence, so producers cannot wrap around and
        // overwrite slots the processor has not yet consumed; this has to happen before anything
        // is published.
        tbaseRingBuffer.addGatingSequences(tbaseBatchProcessor.getSequence());
        metricRingBuffer.addGatingSequences(metricsBatchProcessor.getSequence());
        kafkaRingBuffer.addGatingSequences(kafkaBatchProcessor.getSequence());

        executor.submit(tbaseBatchProcessor);
        executor.submit(metricsBatchProcessor);
        executor.submit(kafkaBatchProcessor);

        // Published only after the processors are running, so the environment message is consumed
        // like any other Kafka event.
        sendEnvironment();

        // shut the agent down when the jvm exits
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                AgentManager.this.shutdown();
            }
        });
    }

    /**
     * Publishes an environment chunk once at startup: in the "local" environment group only when
     * local app logging is enabled, in any other group, including a null one, always.
     */
    private void sendEnvironment() {
        String env = LogConfig.getInstance().getEnvironmentGroup();
        if ("local".equals(env)) {
            if (LogConfig.getInstance().isAppLocalLogEnabled()) {
                kafkaMessageProducer.setData("beast.clog.env", tbaseEventHandler.serializer(getEnvironmentChunk()));
            }
        } else {
            kafkaMessageProducer.setData("beast.clog.env", tbaseEventHandler.serializer(getEnvironmentChunk()));
        }
    }

    /**
     * Builds a chunk carrying only the identity of this process (environment, host, app id); its
     * four data lists are set empty rather than left unset.
     */
    private Chunk getEnvironmentChunk() {
        Chunk chunk = new Chunk();
        chunk.setEnvGroup(LogConfig.getInstance().getEnvironmentGroup());
        chunk.setEnv(LogConfig.getInstance().getEnvironment());
        chunk.setHostIp(HostUtil.getHostIp());
        chunk.setHostName(HostUtil.getHostName());
        chunk.setAppId(LogConfig.getInstance().getAppId());
        chunk.setLogEvents(new LinkedList<>());
        chunk.setMetrics(new LinkedList<>());
        chunk.setSpans(new LinkedList<>());
        chunk.setEvents(new LinkedList<>());

        return chunk;
    }

    public TBaseEventProducer getMessageProducer() {
        return tbaseEventProducer;
    }

    public MetricsEventProducer getMetricsProducer() {
        return metricsEventProducer;
    }

    /**
     * Halts all three processors, then polls every 500 ms until the pool threads have exited, and
     * only then shuts the handlers down, so no handler runs after its own shutdown. Interruptions
     * during the wait are swallowed and polling continues.
     */
    public void shutdown() {
        tbaseBatchProcessor.halt();
        metricsBatchProcessor.halt();
        kafkaBatchProcessor.halt();

        executor.shutdown();
        while (!executor.isTerminated()) {
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                // ignore
            }
        }

        tbaseEventHandler.shutdown();
        metricsEventHandler.shutdown();
        kafkaEventHandler.shutdown();

        logger.log(Level.INFO, "clog agent has been shutdown");
    }

    /**
     * Same halt sequence as shutdown but without waiting for the pool to terminate, so handlers
     * may be shut down while a processor thread is still finishing its current batch.
     */
    public void shutdownNow() {
        tbaseBatchProcessor.halt();
        metricsBatchProcessor.halt();
        kafkaBatchProcessor.halt();

        executor.shutdown();

        tbaseEventHandler.shutdown();
        metricsEventHandler.shutdown();
        kafkaEventHandler.shutdown();

        logger.log(Level.INFO, "clog agent has been shutdown");
    }
}
