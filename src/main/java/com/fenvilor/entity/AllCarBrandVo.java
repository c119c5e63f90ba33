/*
 * Holds twenty-six separate lists of CarBrandVo records, one field for each capital letter A
 * through Z, each with a plain getter and setter, plus the nested CarBrandVo type whose four
 * String fields describe one entry. The class does no sorting, filtering or validation, so the
 * matching getter returns whatever list a caller set. A field that was never set stays null, so a
 * caller reading a letter must handle null as well as an empty list. No method reads or writes
 * more than one field, so the fields can be set in any order.
 */
package com.fenvilor.entity;

import java.util.List;

public class AllCarBrandVo {
    /**
     * Fields are declared from C through Z and then A and B. The order has no effect on the
     * getters and setters, because each of them touches only its own field.
     */
    private List<CarBrandVo> C;
    private List<CarBrandVo> D;
    private List<CarBrandVo> E;
    private List<CarBrandVo> F;
    private List<CarBrandVo> G;
    private List<CarBrandVo> H;
    private List<CarBrandVo> I;
    private List<CarBrandVo> J;
    private List<CarBrandVo> K;
    private List<CarBrandVo> L;
    private List<CarBrandVo> M;
    private List<CarBrandVo> N;
    private List<CarBrandVo> O;
    private List<CarBrandVo> P;
    private List<CarBrandVo> Q;
    private List<CarBrandVo> R;
    private List<CarBrandVo> S;
    private List<CarBrandVo> T;
    private List<CarBrandVo> U;
    private List<CarBrandVo> V;
    private List<CarBrandVo> W;
    private List<CarBrandVo> X;
    private List<CarBrandVo> Y;
    private List<CarBrandVo> Z;
    private List<CarBrandVo> A;
    private List<CarBrandVo> B;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in every later call
     * to getC and in any other holder of that list.
     */
    public List<CarBrandVo> getC() {
        return C;
    }

    /**
     * Stores the given reference without copying it, and passing null clears the field. Every
     * setter below follows the same pattern.
     */
    public void setC(List<CarBrandVo> c) {
        C = c;
    }

    public List<CarBrandVo> getD() {
        return D;
    }

    public void setD(List<CarBrandVo> d) {
        D = d;
    }

    public List<CarBrandVo> getE() {
        return E;
    }

    public void setE(List<CarBrandVo> e) {
        E = e;
    }

    public List<CarBrandVo> getF() {
        return F;
    }

    public void setF(List<CarBrandVo> f) {
        F = f;
    }

    public List<CarBrandVo> getG() {
        return G;
    }

    public void setG(List<CarBrandVo> g) {
        G = g;
    }

    public List<CarBrandVo> getH() {
        return H;
    }

    public void setH(List<CarBrandVo> h) {
        H = h;
    }

    public List<CarBrandVo> getI() {
        return I;
    }

    public void setI(List<CarBrandVo> i) {
        I = i;
    }

    public List<CarBrandVo> getJ() {
        return J;
    }

    public void setJ(List<CarBrandVo> j) {
        J = j;
    }

    public List<CarBrandVo> getK() {
        return K;
    }

    public void setK(List<CarBrandVo> k) {
        K = k;
    }

    public List<CarBrandVo> getL() {
        return L;
    }

    public void setL(List<CarBrandVo> l) {
        L = l;
    }

    public List<CarBrandVo> getM() {
        return M;
    }

    public void setM(List<CarBrandVo> m) {
        M = m;
    }

    public List<CarBrandVo> getN() {
        return N;
    }

    public void setN(List<CarBrandVo> n) {
        N = n;
    }

    public List<CarBrandVo> getO() {
        return O;
    }

    public void setO(List<CarBrandVo> o) {
        O = o;
    }

    public List<CarBrandVo> getP() {
        return P;
    }

    public void setP(List<CarBrandVo> p) {
        P = p;
    }

    public List<CarBrandVo> getQ() {
        return Q;
    }

    public void setQ(List<CarBrandVo> q) {
        Q = q;
    }

    public List<CarBrandVo> getR() {
        return R;
    }

    public void setR(List<CarBrandVo> r) {
        R = r;
    }

    public List<CarBrandVo> getS() {
        return S;
    }

    public void setS(List<CarBrandVo> s) {
        S = s;
    }

    public List<CarBrandVo> getT() {
        return T;
    }

    public void setT(List<CarBrandVo> t) {
        T = t;
    }

    public List<CarBrandVo> getU() {
        return U;
    }

    public void setU(List<CarBrandVo> u) {
        U = u;
    }

    public List<CarBrandVo> getV() {
        return V;
    }

    public void setV(List<CarBrandVo> v) {
        V = v;
    }

    public List<CarBrandVo> getW() {
        return W;
    }

    public void setW(List<CarBrandVo> w) {
        W = w;
    }

    public List<CarBrandVo> getX() {
        return X;
    }

    public void setX(List<CarBrandVo> x) {
        X = x;
    }

    public List<CarBrandVo> getY() {
        return Y;
    }

    public void setY(List<CarBrandVo> y) {
        Y = y;
    }

    public List<CarBrandVo> getZ() {
        return Z;
    }

    public void setZ(List<CarBrandVo> z) {
        Z = z;
    }

    /**
     * A and B use the same getter and setter pattern as the other letters, even though their
     * fields are declared last.
     */
    public List<CarBrandVo> getA() {
        return A;
    }

    public void setA(List<CarBrandVo> a) {
        A = a;
    }

    public List<CarBrandVo> getB() {
        return B;
    }

    public void setB(List<CarBrandVo> b) {
        B = b;
    }

    /**
     * Static nested type, so an instance can be created without an enclosing AllCarBrandVo. All
     * four fields are Strings that start out null.
     */
    public static class CarBrandVo {
        private String logo;
        private String manu_id;
        private String name;
        /**
         * Nothing in AllCarBrandVo checks that an entry's letter matches the name of the list that
         * holds it, so keeping the two consistent is up to whoever fills the lists.
         */
        private String letter;

        public String getManu_id() {
            return manu_id;
        }

        public void setManu_id(String manu_id) {
            this.manu_id = manu_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

    }


}
