package holder;

import functions.ResultFunction;

/**
 * Keeps the cleaned OAID and passes it on to the reply callback.
 */
public final class OaidResultHolder {
    public final ResultFunction callback;
    public String oaid;

    public OaidResultHolder(ResultFunction callback) {
        this.callback = callback;
    }

    public final void setOaid(String oaid) {
        this.oaid = oaid;
        this.callback.invoke(oaid);
    }
}
