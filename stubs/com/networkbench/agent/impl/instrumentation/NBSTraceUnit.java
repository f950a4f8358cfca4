/* Stand-in for the APM agent (not served): its calls record nothing here. */
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
