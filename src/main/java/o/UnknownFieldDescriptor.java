/*
 * Keeps a descriptor's body unparsed, storing a view of its sizeOfInstance bytes that toString
 * reports with tag and size.
 */
package o;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class UnknownFieldDescriptor extends DescriptorBase {
	private ByteBuffer data;

	static {
		java.util.logging.Logger.getLogger(UnknownFieldDescriptor.class.getName());
	}

	@Override
	public final void parse(ByteBuffer byteBuffer) throws IOException {
		// The slice starts at the buffer's current position and has its own limit, leaving the
		// caller's position unchanged.
		this.data = (ByteBuffer)((Buffer)byteBuffer.slice()).limit(this.sizeOfInstance);
	}

	@Override
	public String toString() {
		return "UnknownDescriptor{tag=" + this.tag + ", sizeOfInstance=" + this.sizeOfInstance + ", data=" + this.data + '}';
	}
}
