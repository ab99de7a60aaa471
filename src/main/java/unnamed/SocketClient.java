/*
 * Singleton TCP client: connect starts a ConnectTask thread, send goes through a PacketSender, and
 * writePacket frames each packet as a type byte, a two-byte length and the payload. readPacket
 * takes the rest of an incoming packet after the caller reads its type, using a four-byte length.
 * With encrypted set, bytes are XORed with key at separate rolling positions for each direction.
 */
package unnamed;

import selnoVo.TerrainMidlet;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class SocketClient implements Link 
{
	private static SocketClient instance = new SocketClient();
	private DataOutputStream output;
	public DataInputStream input;
	public SocketListener listener;
	private SocketConnection socket;
	public boolean connected;
	public boolean connecting;
	private final PacketSender sender = new PacketSender(this);
	private Thread connectThread;
	public Thread readThread;
	private int bytesSent;
	public int bytesReceived;
	boolean encrypted;
	public byte[] key = null;
	private byte keyPosIn;
	private byte keyPosOut;
	long lastTime;
	public static boolean verbose;

	public static SocketClient getInstance()
	{
		return instance;
	}

	public final boolean isConnected()
	{
		return connected;
	}

	public final void setListener(SocketListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Ignored while connected or connecting; otherwise clears encryption and the old socket before
	 * starting a new connect thread.
	 */
	public final void connect(String address)
	{
		if ((!connected && !connecting))
		{
			encrypted = false;
			socket = null;
			connectThread = new Thread(new ConnectTask(this, address));
			connectThread.start();

			String ml;
			// If a system property, named by encoded codes, contains any of four encoded markers,
			// clientType is parsed from textB.
			if (((ml = System.getProperty(codesToText(
        		new int[]{
        			176, 172, 164, 183, 178, 166, 165, 172, 185, 172, 178, 177,
        			77, 181, 175, 162, 185, 167, 178, 183, 176
    		}))).toUpperCase().indexOf(
				codesToText(new int[]{121, 122, 118, 116, 106})) != -1) ||
				((ml).toUpperCase().indexOf(codesToText(
					new int[]{130, 108, 122, 130, 132, 123, 114})) != -1) ||
				((ml).toUpperCase().indexOf(codesToText(new int[]{
        			112, 124, 111, 113, 123, 112, 115, 132, 132, 141
    			})) != -1) || ((ml).toUpperCase().indexOf(
					codesToText(new int[]{116, 109})) != -1))
				TerrainMidlet.clientType = (byte)Integer.parseInt(textB());
		}
	}

	public final void send(DataStream packet)
	{
		sender.send(packet);
	}

	/**
	 * Synchronized so packets written from different threads are not interleaved on the stream.
	 */
	private synchronized void writePacket(DataStream packet)
	{
		byte[] buf = packet.getData();
		try {
			if(encrypted)
			{
				output.writeByte(encrypt(packet.type));
			} else
			{
				output.writeByte(packet.type);
			}

			// Length goes high byte first, matching writeShort's big-endian order in the plain
			// branch; payload bytes are encrypted in place in buf.
			if(buf != null) {
				int size = buf.length;
				if(encrypted)
				{
					output.writeByte(encrypt((byte)(size >> 8)));
					output.writeByte(encrypt((byte)size));
				} else
				{
					output.writeShort(size);
				}
				if(encrypted)
					for(int i = 0; i < buf.length; i++)
						buf[i] = encrypt(buf[i]);

				output.write(buf);
				// Counts a fixed 5 bytes of overhead per packet, the same figure readPacket adds
				// when receiving.
				bytesSent += 5 + buf.length;
			} else
			{
				output.writeShort(0);
				bytesSent += 5;
			}

			output.flush();
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Key position wraps to the start: with a 4-byte key, position 3 uses key[3] and then returns
	 * to 0.
	 */
	private byte encrypt(byte raw)
	{
		byte value = (byte)((key[keyPosOut++] & 0xff) ^ (raw & 0xff));
		if(keyPosOut >= key.length)
			keyPosOut %= key.length;
		return value;
	}

	public final void closeConnection()
	{
		disconnect();
	}

	private void disconnect()
	{
		// Resetting both positions makes a new session start each direction's key stream from the
		// beginning.
		key = null;
		keyPosIn = 0;
		keyPosOut = 0;

		try
		{
			connected = false;
			connecting = false;

			if(socket != null)
			{
				socket.close();
				socket = null;
			}

			if(output != null)
			{
				output.close();
				output = null;
			}

			if(input != null)
			{
				input.close();
				input = null;
			}

			readThread = null;
			System.gc();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	static SocketConnection getSocket(SocketClient client)
	{
		return client.socket;
	}

	static void setSocket(SocketClient client, SocketConnection socket)
	{
		client.socket = socket;
	}

	static void setOutput(SocketClient client, DataOutputStream output)
	{
		client.output = output;
	}

	static PacketSender getSender(SocketClient client)
	{
		return client.sender;
	}

	static void sendPacket(SocketClient client, DataStream dataStream)
	{
		client.writePacket(dataStream);
	}

	static void disconnectNow(SocketClient client)
	{
		client.disconnect();
	}

	/**
	 * Inverse of encrypt for incoming bytes, using keyPosIn so bytes sent never shift the receive
	 * position.
	 */
	static byte decrypt(SocketClient client, byte rawByte)
	{
		byte value = (byte)((client.key[client.keyPosIn++] & 0xff) ^ (rawByte & 0xff));
		if(client.keyPosIn >= client.key.length)
			client.keyPosIn %= client.key.length;
		return value;
	}

	static DataStream readPacket(SocketClient client, byte type)
		throws IOException
	{
		int size = client.input.readInt();
		System.out.println((new StringBuffer("SIZE INT =  ")).append(size).toString());
		if(size < 0)
			throw new IOException((new StringBuffer("Invalid packet size: ")).append(size).toString());
		// Reads at most 4096 bytes at a time, so a 10000-byte packet needs at least three reads; a
		// read returning 0 just loops again.
		byte[] chunk = new byte[Math.min(size, 4096)];
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunk.length);
		int bytesRead = 0;
		int tempRead = 0;
		while(tempRead != -1 && bytesRead < size)
		{
			tempRead = client.input.read(chunk, 0, Math.min(chunk.length, size - bytesRead));
			if(tempRead > 0)
			{
				buffer.write(chunk, 0, tempRead);
				bytesRead += tempRead;
			}
		}
		// End of stream before size bytes arrive is reported as an IOException rather than
		// returning a short packet.
		if(bytesRead < size)
			throw new IOException((new StringBuffer("Packet cut short: ")).append(bytesRead).append(" of ").append(size).toString());
		byte[] data = buffer.toByteArray();
		client.bytesReceived += bytesRead + 5;
		return new DataStream(type, data);
	}

	/**
	 * Each code minus the array length is written in decimal and read back as octal: in a
	 * two-element array, code 103 gives 101, octal 65. A digit 8 or 9 makes parseInt throw.
	 */
	public static String codesToText(int codes[])
    {
        String text = "";
        for(int i = 0; i < codes.length; i++)
            text += (char)Integer.parseInt(Integer
            	.toString(codes[i] - codes.length), 8);

        return text;
    }

	/**
	 * Builds the string from fixed bytes using the platform default charset.
	 */
	public static String textA()
	{
		return new String(new byte[]{70, 118, 104});
	}

	/**
	 * connect parses this result as an integer and narrows it to a byte.
	 */
	public static String textB()
	{
		return new String(new byte[]{55, 55});
	}
}
