/*
 * Returns d() of the object y1.a builds from the context that a.a().b() supplies; all four
 * arguments are ignored.
 */
package ms.bd.c;

final
class v0 extends b_2.a {
    @Override
    public
    Object a(
                  int routine,
                  long clazz,
                  String object,
                  Object objectArgument)
        throws Throwable {
        return y1.a(a.a().b())
                .d();
    }
}
