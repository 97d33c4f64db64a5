// Stand-in for an internal class of the Zoom Meeting SDK (us.zoom is the SDK's own code, not served):
// only the members that the app's shared dispatchers (app/measurement/ConfigSupplier) call. Only the SDK's own screens
// create the callbacks that reach them, and the stand-in has none, so they do nothing.
package us.zoom.zmsg.dataflow;

public class h_2 implements java.util.function.Supplier<Object> {
    public h_2(Object source, int kind) {
    }

    @Override
    public Object get() {
        return null;
    }
}
