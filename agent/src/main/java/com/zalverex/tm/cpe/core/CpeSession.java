/*
 * Builds Inform requests, queues RPC envelopes for the connection, and reconnects when the network
 * comes back. sendInform fills an InformRequest with device info and parameters from the
 * AutoconfigProvider. It passes the request to queueRpc, which drops it while the AcsGate is
 * ignoring. Otherwise queueRpc posts a task on the context handler that appends the request to
 * pendingRpcs and, when asked, connects. nextRpc removes queued envelopes in insertion order. A
 * receiver registered at construction closes and reopens the connection when connectivity is
 * restored.
 */
package com.zalverex.tm.cpe.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalverex.tm.base.LoggingBase;
import com.zalverex.tm.cpe.connection.CpeConnection;
import com.zalverex.tm.cpe.rpc.InformRequest;
import com.zalverex.tm.cpe.rpc.InformRequest.DeviceIdStruct;
import com.zalverex.tm.cpe.rpc.InformRequest.EventStruct;
import com.zalverex.tm.cpe.rpc.RpcEnvelope;
import com.zalverex.tm.cpe.rpc.RpcHeader;
import com.zalverex.tm.cpe.rpc.RpcMethod;
import com.zalverex.tm.cpe.core.manager.AutoconfigProvider;
import com.zalverex.tm.cpe.core.manager.mode.autoconfig.Parameter;
import com.zalverex.tm.log.LogSink;
import com.zalverex.tm.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CpeSession extends LoggingBase {

	private static final LogSink log = LoggerFactory.getLogger(CpeSession.class);

	private CpeContext context;

	/**
	 * Thread-safe FIFO: queueRpc adds on the handler thread, while nextRpc may poll from another
	 * thread.
	 */
	private Queue<RpcEnvelope> pendingRpcs = new ConcurrentLinkedQueue<RpcEnvelope>();

	private CpeConnection sender;

	/**
	 * Guards only the connect in queueRpc; the connectivity receiver calls connect without it.
	 */
	private Object connectLock = new Object();

	private boolean started = false;

	/**
	 * Starts at -1, so the first restored connection always passes the throttle, since now minus
	 * -1 exceeds 96000 ms.
	 */
	private Long lastConnectTime = -1L;

	private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager connectivityManager = (ConnectivityManager) CpeSession.this.context.getContext()
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
				if ((activeNetwork != null) && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
					// Reconnect at most once every 96 seconds when connectivity comes back
					if ((System.currentTimeMillis() - lastConnectTime > 60000d * 1.6d) && (sender != null)) {
						sender.close();
						sender.connect();
						lastConnectTime = System.currentTimeMillis();
					}
				}
			}
		}
	};

	public CpeSession(CpeContext context, CpeConnection sender) {
		// Set before the receiver is registered, because the receiver reads this.context when it
		// fires.
		this.context = context;
		this.sender = sender;
		context.getContext().registerReceiver(connectivityReceiver,
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/** The next queued RPC for the connection to send, or null when none is left. */
	public RpcEnvelope nextRpc() {
		return pendingRpcs.poll();
	}

	public void sendInform(List<EventStruct> events, List<Parameter> parameters, int retryCount, RpcHeader header,
			boolean sendNow) {
		AutoconfigProvider autoconfigProvider = context.getManager(AutoconfigProvider.class);
		InformRequest message = new InformRequest();
		long now = System.currentTimeMillis();
		// Id and CurrentTime share one timestamp, so two Informs built in the same millisecond get
		// equal ids.
		message.setId(String.valueOf(now));

		DeviceIdStruct deviceInfo = autoconfigProvider.getAutoconfig().getDeviceInfo();
		message.setDeviceId(deviceInfo);

		message.setCurrentTime(now);
		message.setMaxEnvelopes(1);
		message.setRetryCount(retryCount);

		// The provider's parameters are appended to a caller's list unless an equal one is already
		// there, so caller [A] with provider [A, B] becomes [A, B]. The list is changed in place
		// and must be mutable.
		if (parameters != null) {
			for (Parameter parameter : autoconfigProvider.getParameters()) {
				if (!parameters.contains(parameter)) {
					parameters.add(parameter);
				}
			}
		} else {
			// With no list, the provider's own list goes into the message.
			parameters = autoconfigProvider.getParameters();
		}

		message.setParameterList(parameters);

		// events must not be null; they are added in list order.
		for (EventStruct event : events) {
			message.addEvent(event);
		}

		queueRpc(message, header, sendNow);
	}

	public void sendInform(EventStruct event, List<Parameter> parameters, int retryCount, RpcHeader header,
			boolean sendNow) {
		List<EventStruct> eventList = new ArrayList<EventStruct>();
		eventList.add(event);
		sendInform(eventList, parameters, retryCount, header, sendNow);
	}

	public void sendInform(EventStruct event, List<Parameter> parameters, RpcHeader header, boolean sendNow) {
		sendInform(event, parameters, 10, header, sendNow);
	}

	public void queueRpc(final RpcMethod method, final RpcHeader header, final boolean sendNow) {
		// The gate is checked on the calling thread at queue time, not when the posted task runs.
		if (context.getAcsGate().isIgnoring()) {
			log.debug("Ignored acs rpc method :" + method.toXml());
		} else {
			// Returns at once; enqueuing and connecting happen later on the handler's thread, in
			// post order.
			context.getHandler().post(new Runnable() {
				@Override
				public void run() {
					pendingRpcs.add(new RpcEnvelope(method, header));
					if (sendNow) {
						synchronized (connectLock) {
							sender.connect();
						}
					}
				}
			});
		}
	}

}
