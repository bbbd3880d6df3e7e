/*
 * Wraps the default SSLSocketFactory as the https scheme factory that NetworkClient registers on
 * port 443, and passes each call straight to it. The layered createSocket, used when TLS is laid
 * over an existing socket, first uses reflection to write the requested host name into the
 * hostName field of that socket's InetAddress. Any failure in that step is ignored, and the
 * delegate still creates the socket.
 */
package com.na517.net;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpParams;

/**
 * 对基于TLS/SSL安全套接字协议的套接字工厂的封装
 * 
 */
final class SslSocketFactoryWrapper implements LayeredSocketFactory {

    /**
     *  tls套接字工厂
     */
    SSLSocketFactory sslFactory =
        SSLSocketFactory.getSocketFactory();

    
    public final Socket connectSocket(Socket sock, String host, int port,
    		InetAddress localAddress, int localPort, HttpParams params)
            throws IOException {
    	// 底层类，实际执行连接
        return sslFactory.connectSocket(
                sock, host, port, localAddress, localPort, params); 
    }

    public final Socket createSocket()
            throws IOException {
    	// 底层类，实际执行连接
        return sslFactory.createSocket();
    }

    public final Socket createSocket(
            Socket s, String host, int port, boolean autoClose)
            throws IOException {
        // 把主机名写入套接字的地址对象
        try {
            Field field = InetAddress.class.getDeclaredField("hostName");
            field.setAccessible(true);
            field.set(s.getInetAddress(), host);
        } catch (Exception e) {
        }
        // 底层类，实际执行连接
        return sslFactory.createSocket(s, host, port, autoClose);
    }

    public final boolean isSecure(Socket sock)
            throws IllegalArgumentException {
    	// 底层类，实际执行
        return sslFactory.isSecure(sock);
    }
    
    
}
