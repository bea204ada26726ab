/*
 * A model made of named privates. A view sets a private, the model hears of it through
 * privateChanged, brings what depends on it up to date, and tells every listener once.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.flowbase.netlist.NetlistPrivate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ModelBaseClass {
    protected Map<String, NetlistPrivate> m_privates = new LinkedHashMap<String, NetlistPrivate>();
    private List<ModelListener> m_listeners = new ArrayList<ModelListener>();
    private boolean m_notifying = false;

    /** The private of that name; a name the model does not hold is refused. */
    public NetlistPrivate getPrivate(String name) throws Exception {
        NetlistPrivate p = m_privates.get(name);
        if (p == null) {
            throw new Exception("Unknown private " + name);
        }
        return p;
    }

    /** Adds the private, or takes its value where one of that name is already held. */
    public void addModifyPrivate(NetlistPrivate p) {
        NetlistPrivate held = m_privates.get(p.getName());
        if (held == null) {
            p.setOwner(this);
            m_privates.put(p.getName(), p);
        } else {
            held.setValueSilent(p.getValue());
        }
    }

    public void removePrivate(NetlistPrivate p) {
        m_privates.remove(p.getName());
    }

    public void addModelListener(ModelListener listener) {
        if (!m_listeners.contains(listener)) {
            m_listeners.add(listener);
        }
    }

    /** True while listeners are being told, so that views ignore the events their updates raise. */
    public boolean isNotifying() {
        return m_notifying;
    }

    public void notifyListener() {
        if (m_notifying) {
            return;
        }
        m_notifying = true;
        try {
            for (ModelListener listener : new ArrayList<ModelListener>(m_listeners)) {
                listener.modelUpdated(this);
            }
        } finally {
            m_notifying = false;
        }
    }

    /** Called when a view sets a private. */
    public void privateChanged(NetlistPrivate p) throws Exception {
        notifyListener();
    }
}
