package app.tracing;

/**
 * Tracer that records nothing and never reports tracing as active.
 */

public class NoOpTracer implements Trace.Tracer {

    @Override
    public Trace.ArgsBuilder beginSectionWithArgs(final String debugName) {
        // Returns the shared no-op builder, so callers can chain argument calls without checking
        // tracing state.
        return Trace.NO_OP_ARGS_BUILDER;
    }

    @Override
    public void beginSection(final String debugName) {
        // no-op
    }

    @Override
    public void endSection() {
        // no-op
    }

    @Override
    public boolean isTracing() {
        return false;
    }
}
