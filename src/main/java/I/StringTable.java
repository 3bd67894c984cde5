package I;

import java.io.InputStream;

public class StringTable
{
	static String strings[] = new String[256];
	static int keys[] = new int[256];

	// Caches strings by the low byte of their key; the key encodes offset and length in the data
	public static final synchronized String getString(int i)
	{
		// The slot is the key's low byte, so another key with the same low byte overwrites the
		// cached string.
		int j = i & 0xff;
		if(keys[j] != i)
		{
			keys[j] = i;
			if(i < 0)
				i &= 0xffff;
			// A negative key uses its low 16 bits as the offset. The byte just before the offset
			// holds the string's length.
			strings[j] = (new String(data, 0, i, data[i - 1] & 0xff)).intern();
		}
		return strings[j];
	}

	static byte data[];

	// Loads the string data from a resource, unmasked with the low byte of its length
	static 
	{
		try
		{
			InputStream inputstream = (new StringTable()).getClass().getResourceAsStream("" + 'I' + '.' + 'g' + 'i' + 'f');
			if(inputstream != null)
			{
				int i;
				int j = (inputstream.read() << 16) | (inputstream.read() << 8) | inputstream.read();
				data = new byte[j];
				byte key = (byte) j;
				for(i = j; i != 0;)
				{
					int k = inputstream.read(data, j - i, i);
					if(k == -1)
						break;
					i -= k;
					for(int l = j - i - k; l < j - i; l++)
						data[l] ^= key;

				}

				inputstream.close();
			}
		}
		catch(Exception exception) { }
	}
}
