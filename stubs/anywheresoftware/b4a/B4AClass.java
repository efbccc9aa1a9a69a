// Stand-in for the B4J runtime: anywheresoftware.b4a.B4AClass (base of generated classes).
package anywheresoftware.b4a;

public interface B4AClass {
    boolean IsInitialized();

    BA getBA();

    public abstract static class ImplB4AClass implements B4AClass {
        /** The BA of this instance, set by the generated innerInitialize. */
        public BA ba;

        @Override
        public boolean IsInitialized() {
            return ba != null;
        }

        @Override
        public BA getBA() {
            return ba;
        }
    }
}
