// Stands in for com.bumptech.glide.request.Request under its short name: the image request a view's
// tag holds, which EntryAdapter clears.
package d.c.a.q;

import com.bumptech.glide.request.Request;

public interface b_2 extends Request {
}
