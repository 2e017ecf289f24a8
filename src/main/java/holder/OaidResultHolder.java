package holder;

import kotlin.jvm.functions.Function1;

/**
 * Keeps the cleaned OAID and passes it on to the reply callback.
 */
public final class OaidResultHolder {
    public final Function1<Object, Object> callback;
    public String oaid;

    public OaidResultHolder(Function1<Object, Object> callback) {
        this.callback = callback;
    }

    public final void setOaid(String oaid) {
        this.oaid = oaid;
        this.callback.invoke(oaid);
    }
}
