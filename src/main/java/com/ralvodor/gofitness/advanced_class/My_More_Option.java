/*
 * Plain holder for an option entry; each constructor sets only its own fields, leaving the others
 * null or false.
 */
package com.ralvodor.gofitness.advanced_class;

@SuppressWarnings("ALL")
public class My_More_Option {
    public boolean status;
    public String type;
    public String title;
    public String loged;

    public String foto;

    public My_More_Option(String title, String foto) {
        this.title = title;
        this.foto = foto;

    }
    public My_More_Option(String title, String foto, String loged) {
        this.title = title;
        this.foto = foto;
        this.loged = loged;

    }


    /**
     * This form carries only type and status, so title and foto stay null.
     */
    public My_More_Option(String type, boolean status) {
        this.type = type;
        this.status = status;
    }


}
