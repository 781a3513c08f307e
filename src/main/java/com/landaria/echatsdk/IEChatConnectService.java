/*
 * Binder plumbing for the chat service's cross-process interface. A caller gets a Proxy from
 * asInterface, and each Proxy method writes the interface token and its string arguments into a
 * pooled Parcel, then calls transact with the method's transaction code. On the service side, a
 * ConnectServiceStub subclass receives the call in onTransact: it checks the token, reads the
 * arguments in the same order, runs the matching abstract method, and writes a no-exception marker
 * plus any boolean result. Proxy and stub must agree on the descriptor, the codes and the argument
 * order; otherwise a call lands in the wrong method or reads the wrong strings. Every call is
 * two-way, so the caller blocks until the service replies.
 */
package com.landaria.echatsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The chat service's interface for the chat screen across processes (the service runs in
 * ":chat"), written as the AIDL compiler would generate it.
 */
public interface IEChatConnectService extends IInterface {
    /**
     * Each method maps to one TRANSACTION_ code in the stub, one onTransact case and one Proxy
     * method. Adding a method means adding all three in step.
     */
    void connect() throws RemoteException;

    void disconnect() throws RemoteException;

    /**
     * The boolean travels as an int, 1 for true and 0 for false.
     */
    boolean isConnected() throws RemoteException;

    void resume() throws RemoteException;

    void restartChat() throws RemoteException;

    void startConnect() throws RemoteException;

    void sendMessage(String message) throws RemoteException;

    void send(String message) throws RemoteException;

    void sendMetaData() throws RemoteException;

    /**
     * Like isConnected, its boolean result is carried back as an int in the reply.
     */
    boolean registerChatAction(String version) throws RemoteException;

    void updateChatParams() throws RemoteException;

    void updateLocalMessage(String message) throws RemoteException;

    void getUnreadMessage() throws RemoteException;

    /**
     * The two strings are written and read in the order baseTalkId, then talkType.
     */
    void loadPreHistory(String baseTalkId, String talkType) throws RemoteException;

    void queryTalkIds() throws RemoteException;

    void resendFile(String clientFileId) throws RemoteException;

    /** Local-side implementation base; asInterface gives callers a proxy to a remote one. */
    abstract class ConnectServiceStub extends Binder implements IEChatConnectService {
        /**
         * This token is written first in every request, and enforceInterface checks it.
         * queryLocalInterface also uses it to find a same-process implementation, so both sides
         * must use exactly this string.
         */
        private static final String DESCRIPTOR = "com.landaria.echatsdk.IEChatConnectService";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION (1) in declaration order, so resendFile ends
         * up as 1 + 15 = 16. Renumbering breaks calls between a client and a service that hold
         * different tables.
         */
        static final int TRANSACTION_connect = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_disconnect = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isConnected = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_resume = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_restartChat = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_startConnect = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_send = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_sendMetaData = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_registerChatAction = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_updateChatParams = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_updateLocalMessage = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getUnreadMessage = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_loadPreHistory = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_queryTalkIds = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_resendFile = IBinder.FIRST_CALL_TRANSACTION + 15;

        public ConnectServiceStub() {
            // Registers this object under the descriptor so that asInterface in the same process
            // gets it back directly.
            attachInterface(this, DESCRIPTOR);
        }

        public static IEChatConnectService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This finds the stub only when the binder lives in this process; the caller then
            // invokes the object directly and no Parcel is built.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IEChatConnectService) {
                return (IEChatConnectService) local;
            }
            // A binder from another process is wrapped, so every call made on the wrapper becomes
            // a transact.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // On the service side the stub is itself the binder that is handed to clients.
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION lets a client ask which descriptor this binder implements; it
            // is answered before the switch and needs no token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_connect: {
                    // enforceInterface throws a SecurityException when the first token in data is
                    // not this descriptor, so a parcel meant for another interface never reaches a
                    // method.
                    data.enforceInterface(DESCRIPTOR);
                    connect();
                    // The no-exception marker has to come before any result value, because the
                    // proxy's readException consumes it first.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disconnect: {
                    data.enforceInterface(DESCRIPTOR);
                    disconnect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isConnected: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isConnected();
                    reply.writeNoException();
                    // Written after the marker; Proxy.isConnected reads it back and treats any
                    // non-zero value as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_resume: {
                    data.enforceInterface(DESCRIPTOR);
                    resume();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_restartChat: {
                    data.enforceInterface(DESCRIPTOR);
                    restartChat();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    startConnect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read at the same position the Proxy wrote them; a null string
                    // sent by the caller arrives as null.
                    String message = data.readString();
                    sendMessage(message);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_send: {
                    data.enforceInterface(DESCRIPTOR);
                    String message = data.readString();
                    send(message);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendMetaData: {
                    data.enforceInterface(DESCRIPTOR);
                    sendMetaData();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerChatAction: {
                    data.enforceInterface(DESCRIPTOR);
                    String version = data.readString();
                    // Same pattern as isConnected: the call runs, the marker is written, then the
                    // result goes out as 1 or 0.
                    boolean result = registerChatAction(version);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_updateChatParams: {
                    data.enforceInterface(DESCRIPTOR);
                    updateChatParams();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateLocalMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    String message = data.readString();
                    updateLocalMessage(message);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getUnreadMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    getUnreadMessage();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_loadPreHistory: {
                    data.enforceInterface(DESCRIPTOR);
                    // baseTalkId comes first, then talkType, matching the write order in
                    // Proxy.loadPreHistory.
                    String baseTalkId = data.readString();
                    String talkType = data.readString();
                    loadPreHistory(baseTalkId, talkType);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryTalkIds: {
                    data.enforceInterface(DESCRIPTOR);
                    queryTalkIds();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resendFile: {
                    data.enforceInterface(DESCRIPTOR);
                    // The single string argument is read before the method runs, just as in
                    // sendMessage and updateLocalMessage.
                    String clientFileId = data.readString();
                    resendFile(clientFileId);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not in this table, including the platform's own, are left to Binder's
                    // default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IEChatConnectService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so handing this proxy to asInterface again yields an
                // equivalent proxy for the same service.
                return remote;
            }

            @Override
            public void connect() throws RemoteException {
                // Both parcels come from the platform's pool. The finally block recycles them even
                // when transact or readException throws, so none leak back out of the pool.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a blocking two-way call: the thread waits until the
                    // service's connect returns. A dead service process surfaces here as a
                    // RemoteException.
                    remote.transact(TRANSACTION_connect, data, reply, 0);
                    // Rethrows in the caller an exception that the service side reported in the
                    // reply; otherwise it skips the no-exception marker.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void disconnect() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_disconnect, data, reply, 0);
                    // Same sequence as every void call without arguments: token, transact, read
                    // the marker, and recycle in finally.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isConnected() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isConnected, data, reply, 0);
                    reply.readException();
                    // Read only after readException, matching onTransact, which writes the marker
                    // and then the int.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void resume() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_resume, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void restartChat() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_restartChat, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startConnect() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_startConnect, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendMessage(String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Placed after the token and before transact; onTransact reads it at exactly
                    // this position.
                    data.writeString(message);
                    remote.transact(TRANSACTION_sendMessage, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void send(String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // send and sendMessage use the same layout and differ only in their
                    // transaction code.
                    data.writeString(message);
                    remote.transact(TRANSACTION_send, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendMetaData() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_sendMetaData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean registerChatAction(String version) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(version);
                    remote.transact(TRANSACTION_registerChatAction, data, reply, 0);
                    reply.readException();
                    // The boolean arrives the same way as in isConnected: marker first, then 1 or
                    // 0.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateChatParams() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_updateChatParams, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateLocalMessage(String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(message);
                    remote.transact(TRANSACTION_updateLocalMessage, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void getUnreadMessage() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getUnreadMessage, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void loadPreHistory(String baseTalkId, String talkType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // This order must stay in step with the two readString calls in onTransact's
                    // loadPreHistory case.
                    data.writeString(baseTalkId);
                    data.writeString(talkType);
                    remote.transact(TRANSACTION_loadPreHistory, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void queryTalkIds() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_queryTalkIds, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void resendFile(String clientFileId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The id is the only argument; a null id is carried through and arrives as
                    // null.
                    data.writeString(clientFileId);
                    remote.transact(TRANSACTION_resendFile, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
